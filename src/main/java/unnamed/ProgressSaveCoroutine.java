/*
 * Writes a task's current and confirmed progress into its status row as a coroutine body. invoke
 * builds a fresh copy through create and runs invokeSuspend, which performs one UPDATE and returns
 * Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Shows a running task's progress on its card: progress_current and progress_confirmed of t_backup_status. */
public final class ProgressSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupRepository repository;
    public final int backupId;
    public final long current;
    public final long total;

    public ProgressSaveCoroutine(BackupRepository repository, int backupId, long current, long total, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.backupId = backupId;
        this.current = current;
        this.total = total;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ProgressSaveCoroutine) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ProgressSaveCoroutine(repository, backupId, current, total, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown before any database work.
        AppUtils.throwOnFailure(result);
        // Runs the block on a writable connection inside a transaction (read-only false,
        // transaction true), blocking the caller rather than suspending.
        return DBUtil.performBlocking(repository.backupStatusDao.db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("UPDATE t_backup_status SET progress_current = ?, progress_confirmed = ? WHERE id_backup = ?");
            try {
                statement.bindLong(1, current);
                statement.bindLong(2, total);
                // Bindings follow the placeholder order: current, then total, then the id. If no
                // row matches id_backup, the UPDATE changes nothing and raises no error.
                statement.bindLong(3, backupId);
                statement.step();
            } finally {
                // The finally closes the statement even when binding or step throws.
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }
}
