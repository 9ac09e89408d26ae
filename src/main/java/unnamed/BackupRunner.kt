package unnamed

import fr.obdalin.mirror.workers.Worker_Backup

class BackupRunner {

    suspend fun runFromSettings(
        settings: Settings,
        value: Long,
    ): Any? = DatabaseCalls.perform(settings.query.dispatcher, true, false, ResultBlock(value, 0))

    suspend fun runForBackup(
        backup: Worker_Backup,
        value: Long,
        slot: Int,
    ) {
        val stats = backup.getConfig()
        // slot is 1-based. The total is written under the stats lock before the notification
        // refreshes.
        synchronized(stats) {
            stats.slotTotals[slot - 1] = value
        }
        Worker_Backup.updateNotification(backup)
    }
}
