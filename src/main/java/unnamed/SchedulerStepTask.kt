package unnamed

import androidx.room.util.performSuspending

// mode: 0 and 2 read-only queries, 1 enqueued backup query, else a transactional write
internal suspend fun SchedulerRepository.schedulerStep(idBackup: Int, mode: Int): Any?
{
    return when (mode)
    {
        0 -> performSuspending(backupScheduledStatsDao.db, true, false, BackupTask(idBackup, 10))

        // query database to seek for backup data matching to specified ID
        1 -> backupDataDao.getBackupData(idBackup)

        2 -> performSuspending(backupInfoDao.db, true, false, BackupTask(idBackup, 15))

        else ->
        {
            // Only the write mode passes false, true to performSuspending; its result is dropped and
            // Unit returned.
            performSuspending(backupResultDao.db, false, true, BackupTask(idBackup, 7))
            Unit
        }
    }
}
