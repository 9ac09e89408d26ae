/*
 * Gives the scheduler worker synchronous database access. Each method calls DBUtil.performBlocking
 * on the calling thread with the db of one DAO, and returns only after the query or write ends.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The scheduler worker's repository. */
public final class SchedulerRepository {
    public final BackupDataDao backupDataDao;
    public final BackupInfoDao backupInfoDao;
    public final BackupScheduledStatsDao backupScheduledStatsDao;
    public final BackupResultDao backupResultDao;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public SchedulerRepository(BackupDataDao backupDataDao, BackupInfoDao backupInfoDao, BackupScheduledStatsDao backupScheduledStatsDao, BackupResultDao backupResultDao) {
        this.backupDataDao = backupDataDao;
        this.backupInfoDao = backupInfoDao;
        this.backupScheduledStatsDao = backupScheduledStatsDao;
        this.backupResultDao = backupResultDao;
    }

    /** The task's disabled flag, status, worker and scheduler ids and last run; null if none. */
    public BackupWorkerStatus getWorkerStatus(int backupId) {
        // Read-only and outside a transaction. BackupTask with kind 15 supplies the query block,
        // and its result is cast to BackupWorkerStatus.
        return (BackupWorkerStatus) DBUtil.performBlocking(backupInfoDao.db, true, false, new BackupTask(backupId, 15));
    }

    /** Stores the count of missed scheduled runs of a task. */
    public void updateCanceledCount(int backupId, int canceled) {
        // A write inside a transaction that changes only canceled, so the other totals that
        // ScheduledStatsWrite stores stay as they are.
        DBUtil.performBlocking(backupScheduledStatsDao.db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("UPDATE t_backup_scheduled_stats SET canceled = ? WHERE id_backup = ?");
            try {
                statement.bindLong(1, canceled);
                statement.bindLong(2, backupId);
                statement.step();
            } finally {
                // Closed even if a bind or step throws.
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }
}
