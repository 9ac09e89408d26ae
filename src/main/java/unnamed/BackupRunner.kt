package unnamed

import androidx.room.util.performSuspending
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The edit screen's body: the id of the t_backup_data row with the rowid value. */
class BackupRunner(private val settings: MainRepository, private val value: Long) : suspend (CoroutineScope) -> Any? {
    // The completion its caller passes is unused: a suspend function object receives its continuation at invoke.
    constructor(settings: MainRepository, value: Long, completion: Continuation<*>?) : this(settings, value)

    override suspend fun invoke(scope: CoroutineScope): Any? = runFromSettings(settings, value)

    suspend fun runFromSettings(
        settings: MainRepository,
        value: Long,
    ): Any? = performSuspending(settings.entryDao.db, true, false, ResultBlock(value, 0))

    companion object {

    @JvmStatic
    suspend fun runForBackup(
        backup: Worker_Backup,
        value: Long,
        slot: Int,
    ) {
        val stats = backup.counter
        // slot is 1-based. The total is written under the stats lock before the notification
        // refreshes.
        synchronized(stats) {
            stats.slotTotals[slot - 1] = value
        }
        Worker_Backup.updateNotification(backup)
    }
}
}
