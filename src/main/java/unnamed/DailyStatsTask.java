/*
 * Runs one blocking Room read of how many t_backup_data rows have opt_schedule = 1, as a coroutine
 * body. invoke makes a fresh instance through create and runs it at once.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Counts the tasks that have a schedule (kind 0): while there is one, the daily reset goes on. */
public final class DailyStatsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatsRepository repository;
    public final int kind;

    public DailyStatsTask(StatsRepository repository, Continuation completion, int kind) {
        super(2, completion);
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a copy bound to the given completion and runs its body with Unit as the resumed
        // result; the scope argument is not kept.
        return ((DailyStatsTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new DailyStatsTask(repository, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows when the result handed in is a failure, before any database work starts.
        AppUtils.throwOnFailure(result);
        // Runs on backupScheduledStatsDao's database as read-only and outside a transaction,
        // blocking the calling thread until the count returns.
        return DBUtil.performBlocking(repository.backupScheduledStatsDao.db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM t_backup_data WHERE opt_schedule = 1");
            try {
                // COUNT(*) yields one row; if step still returns false the count is 0. The long is
                // narrowed to int.
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                // Closing in finally releases the statement even when step or getLong throws.
                statement.close();
            }
        });
    }
}
