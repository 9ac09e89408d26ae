package unnamed

import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Backup
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows on the task's third status line that count destination folders are created (create) or removed. */
class BackupProgressJob(
    private val create: Boolean,
    private val backup: Worker_Backup,
    private val count: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val text = backup.context.getString(if (create) R.string.status_creating_folders else R.string.status_removing_folders)
        backup.logAsync("$text ($count)", 3).join()
    }
}
