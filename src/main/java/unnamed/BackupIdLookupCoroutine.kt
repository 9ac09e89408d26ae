package unnamed

import androidx.room.util.performSuspending
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The edit screen's body: the id of the t_backup_data row with the rowid value. */
class BackupIdLookupCoroutine(private val repository: EditorRepository, private val rowId: Long) : suspend (CoroutineScope) -> Any? {
    // The completion its caller passes is unused: a suspend function object receives its continuation at invoke.
    constructor(repository: EditorRepository, rowId: Long, completion: Continuation<*>?) : this(repository, rowId)

    override suspend fun invoke(scope: CoroutineScope): Any? = lookupBackupId(repository, rowId)

    suspend fun lookupBackupId(
        repository: EditorRepository,
        rowId: Long,
    ): Any? = performSuspending(repository.backupDataDao.db, true, false, BackupIdQuery(rowId, 0))

    companion object {

    @JvmStatic
    suspend fun reportSlotProgress(
        backup: Worker_Backup,
        sentBytes: Long,
        slot: Int,
    ) {
        val stats = backup.counter
        // slot is 1-based. The sentBytes is written under the stats lock before the notification
        // refreshes.
        synchronized(stats) {
            stats.slotTotals[slot - 1] = sentBytes
        }
        Worker_Backup.updateNotification(backup)
    }
}
}
