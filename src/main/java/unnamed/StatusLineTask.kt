package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

/**
 * Shows message as one of the three status lines of task taskId's card while it runs
 * (progress_detail_1 to 3 of t_backup_status for level 0 to 2); a null message clears the line.
 * Reached through Worker_Backup.logAsync.
 */
class StatusLineTask(
    private val repository: BackupRepository,
    private val taskId: Int,
    private val message: String?,
    private val level: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? =
        performSuspending(repository.backupStatusDao.db, false, true) { connection ->
            val statement = connection.prepare("UPDATE t_backup_status SET progress_detail_${level + 1} = ? WHERE id_backup = ?")
            try {
                if (message == null) statement.bindNull(1) else statement.bindText(1, message)
                statement.bindLong(2, taskId.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
}
