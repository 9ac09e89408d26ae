package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The repository of the daily-stats and notification workers: results and statistics. */
public final class FtpRequest {
    public final BlockedQuery dao;
    public final CancelledQuery writeDao;
    public final FolderCache readDao;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public FtpRequest(BlockedQuery dao, CancelledQuery writeDao, FolderCache readDao) {
        this.dao = dao;
        this.writeDao = writeDao;
        this.readDao = readDao;
    }

    /** Starts a new day: every task's scheduled-run statistics go back to zero and inactive. */
    public void resetDailyStats() {
        DBUtil.performBlocking(writeDao.db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("UPDATE t_backup_scheduled_stats SET active = 0, files_count = 0, files_size = 0, orphans_count = 0, orphans_size = 0, success = 0, warning = 0, failed = 0, canceled = 0");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }
}
