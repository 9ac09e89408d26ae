/*
 * Only holds the four DAOs and the IO dispatcher for the main list's task operations; it has no
 * methods, so any work with them is done by whoever reads its fields.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The main list's repository: enable/disable, delete and move tasks. */
public final class TaskListRepository {
    public final BackupDataDao backupDataDao;
    public final BackupStatusDao backupStatusDao;
    public final BackupInfoDao backupInfoDao;
    public final AllBackupsScheduledStatsDao allBackupsScheduledStatsDao;
    /**
     * Dispatchers.IO, set once per instance rather than passed in.
     */
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public TaskListRepository(BackupDataDao backupDataDao, BackupStatusDao backupStatusDao, BackupInfoDao backupInfoDao, AllBackupsScheduledStatsDao allBackupsScheduledStatsDao) {
        this.backupDataDao = backupDataDao;
        this.backupStatusDao = backupStatusDao;
        this.backupInfoDao = backupInfoDao;
        this.allBackupsScheduledStatsDao = allBackupsScheduledStatsDao;
    }
}
