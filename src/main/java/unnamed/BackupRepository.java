package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The backup worker's repository: one DAO per table or view it reads and writes. */
public final class BackupRepository {
    public final BackupDataDao entryDao;
    public final BackupStatusDao copyDao;
    public final BackupScheduledStatsDao stateDao;
    public final BackupResultDao groupDao;
    public final BackupInfoDao logDao;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public BackupRepository(BackupDataDao entryDao, BackupStatusDao copyDao, BackupScheduledStatsDao stateDao, BackupResultDao groupDao, BackupInfoDao logDao) {
        this.entryDao = entryDao;
        this.copyDao = copyDao;
        this.stateDao = stateDao;
        this.groupDao = groupDao;
        this.logDao = logDao;
    }
}
