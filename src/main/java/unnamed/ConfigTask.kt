package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Writes message to the run log of task taskId at a level (0, 1 or 2) (bare declaration: the
 * backup worker's log, reached through Worker_Backup.logAsync).
 */
class ConfigTask(
    private val repository: BackupJob,
    private val taskId: Int,
    private val message: String,
    private val level: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = TODO("backup run log: a later issue")
}
