package unnamed

import androidx.room.util.performSuspending
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The edit screen's body: the id of the t_backup_data row with the rowid value. */
class BackupIdLookupCoroutine(private val repository: EditorRepository, private val rowId: Long) : suspend (CoroutineScope) -> Any? {
    // The completion its caller passes is unused: a suspend function object receives its continuation at invoke.
    constructor(repository: EditorRepository, rowId: Long, completion: Continuation<*>?) : this(repository, rowId)

    override suspend fun invoke(scope: CoroutineScope): Any? = runFromSettings(repository, rowId)

    suspend fun runFromSettings(
        repository: EditorRepository,
        rowId: Long,
    ): Any? = performSuspending(repository.backupDataDao.db, true, false, BackupIdQuery(rowId, 0))

    companion object {

    @JvmStatic
    suspend fun runForBackup(
        backup: Worker_Backup,
        total: Long,
        slot: Int,
    ) {
        val stats = backup.counter
        // slot is 1-based. The total is written under the stats lock before the notification
        // refreshes.
        synchronized(stats) {
            stats.slotTotals[slot - 1] = total
        }
        Worker_Backup.updateNotification(backup)
    }
}
}
