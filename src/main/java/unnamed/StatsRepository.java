package unnamed;

import androidx.room.util.DBUtil;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The repository of the daily-stats and notification workers: results and statistics. */
public final class StatsRepository {
    public final BackupResultDao dao;
    public final BackupScheduledStatsDao writeDao;
    public final AllBackupsScheduledStatsDao readDao;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public StatsRepository(BackupResultDao dao, BackupScheduledStatsDao writeDao, AllBackupsScheduledStatsDao readDao) {
        this.dao = dao;
        this.writeDao = writeDao;
        this.readDao = readDao;
    }

    /** Starts a new day: every task's scheduled-run statistics go back to zero and inactive. */
    public void resetDailyStats() {
        DaoStatement reset = new DaoStatement(4);
        DBUtil.performBlocking(writeDao.db, false, true, reset);
    }
}
