package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The scheduler worker's repository. */
public final class SchedulerRepository {
    public final BackupDataDao enqueuedQuery;
    public final BackupInfoDao deleteTarget;
    public final BackupScheduledStatsDao blockedQuery;
    public final BackupResultDao notifyTarget;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public SchedulerRepository(BackupDataDao enqueuedQuery, BackupInfoDao deleteTarget, BackupScheduledStatsDao blockedQuery, BackupResultDao notifyTarget) {
        this.enqueuedQuery = enqueuedQuery;
        this.deleteTarget = deleteTarget;
        this.blockedQuery = blockedQuery;
        this.notifyTarget = notifyTarget;
    }

    /** The task's disabled flag, status, worker and scheduler ids and last run; null if none. */
    public BackupWorkerStatus getBackup(int backupId) {
        return (BackupWorkerStatus) DBUtil.performBlocking(deleteTarget.db, true, false, new BackupTask(backupId, 15));
    }

    /** Stores the count of missed scheduled runs of a task. */
    public void updateSchedulerStep(int backupId, int canceled) {
        DBUtil.performBlocking(blockedQuery.db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("UPDATE t_backup_scheduled_stats SET canceled = ? WHERE id_backup = ?");
            try {
                statement.bindLong(1, canceled);
                statement.bindLong(2, backupId);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }
}
