/*
 * Bundles the worker's data access. The five DAOs come from the constructor and are final, while
 * dispatcher is set to the IO dispatcher for every instance.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The backup worker's repository: one DAO per table or view it reads and writes. */
public final class BackupRepository {
    public final BackupDataDao backupDataDao;
    public final BackupStatusDao backupStatusDao;
    public final BackupScheduledStatsDao backupScheduledStatsDao;
    public final BackupResultDao backupResultDao;
    public final BackupInfoDao backupInfoDao;
    /**
     * Dispatchers.getIO() is the Java accessor for Dispatchers.IO, the shared pool for blocking
     * work. Unlike the DAOs, it is not a constructor argument.
     */
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public BackupRepository(BackupDataDao backupDataDao, BackupStatusDao backupStatusDao, BackupScheduledStatsDao backupScheduledStatsDao, BackupResultDao backupResultDao, BackupInfoDao backupInfoDao) {
        this.backupDataDao = backupDataDao;
        this.backupStatusDao = backupStatusDao;
        this.backupScheduledStatsDao = backupScheduledStatsDao;
        this.backupResultDao = backupResultDao;
        this.backupInfoDao = backupInfoDao;
    }
}
