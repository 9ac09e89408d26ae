/*
 * Holds nine values and, when invoked with a SQLiteConnection, overwrites every total of the
 * id_backup row with one UPDATE. ScheduledStatsSaveCoroutine passes it to performSuspending as a
 * write inside a transaction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/** Stores a task's scheduled-run totals in t_backup_scheduled_stats. */
public final class ScheduledStatsWrite implements Function1<Object, Object> {
    /**
     * The int counts are widened to long by bindLong.
     */
    public final int filesCount;
    public final long filesSize;
    public final int orphansCount;
    public final long orphansSize;
    public final int success;
    public final int warning;
    public final int failed;
    public final int canceled;
    public final int backupId;

    public ScheduledStatsWrite(int filesCount, long filesSize, int orphansCount, long orphansSize, int success, int warning, int failed, int canceled, int backupId) {
        this.filesCount = filesCount;
        this.filesSize = filesSize;
        this.orphansCount = orphansCount;
        this.orphansSize = orphansSize;
        this.success = success;
        this.warning = warning;
        this.failed = failed;
        this.canceled = canceled;
        this.backupId = backupId;
    }

    @Override
    public Object invoke(Object connection) {
        // canceled is overwritten here too, although SchedulerRepository.updateCanceledCount can
        // also set it alone; whichever of the two writes runs last wins.
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare("UPDATE t_backup_scheduled_stats SET files_count = ?, files_size = ?, orphans_count = ?, orphans_size = ?, success = ?, warning = ?, failed = ?, canceled = ? WHERE id_backup = ?");
        try {
            statement.bindLong(1, filesCount);
            statement.bindLong(2, filesSize);
            statement.bindLong(3, orphansCount);
            statement.bindLong(4, orphansSize);
            statement.bindLong(5, success);
            statement.bindLong(6, warning);
            statement.bindLong(7, failed);
            statement.bindLong(8, canceled);
            // backupId fills the ninth mark, the WHERE clause. A missing row leaves the table
            // unchanged.
            statement.bindLong(9, backupId);
            statement.step();
        } finally {
            // Released even when a bind or step throws.
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
