package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The main list's repository: enable/disable, delete and move tasks (dao is t_backup_data's). */
public final class TaskListRepository {
    public final BackupDataDao dao;
    public final BackupStatusDao copyDao;
    public final BackupInfoDao logDao;
    public final AllBackupsScheduledStatsDao readDao;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public TaskListRepository(BackupDataDao dao, BackupStatusDao copyDao, BackupInfoDao logDao, AllBackupsScheduledStatsDao readDao) {
        this.dao = dao;
        this.copyDao = copyDao;
        this.logDao = logDao;
        this.readDao = readDao;
    }
}
