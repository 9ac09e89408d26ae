package unnamed;

import androidx.room.util.DBUtil;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The repository of the daily-stats and notification workers: results and statistics. */
public final class StatsRepository {
    public final BackupResultDao backupResultDao;
    public final BackupScheduledStatsDao backupScheduledStatsDao;
    public final AllBackupsScheduledStatsDao allBackupsScheduledStatsDao;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public StatsRepository(BackupResultDao backupResultDao, BackupScheduledStatsDao backupScheduledStatsDao, AllBackupsScheduledStatsDao allBackupsScheduledStatsDao) {
        this.backupResultDao = backupResultDao;
        this.backupScheduledStatsDao = backupScheduledStatsDao;
        this.allBackupsScheduledStatsDao = allBackupsScheduledStatsDao;
    }

    /** Starts a new day: every task's scheduled-run statistics go back to zero and inactive. */
    public void resetDailyStats() {
        DaoStatement reset = new DaoStatement(4);
        DBUtil.performBlocking(backupScheduledStatsDao.db, false, true, reset);
    }
}
