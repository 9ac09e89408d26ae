/*
 * Sets one column of a task's t_backup_status row to a text value or to NULL. The column is picked
 * by kind, and the UPDATE runs on the connection passed to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/** Sets one t_backup_status column of a task: kind 0 id_worker, 1 id_scheduler, 2 status. */
public final class StatusColumnWrite implements Function1<Object, Object> {
    /**
     * These names go into the SQL text because a column name cannot be a bound parameter. A kind
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException before any SQL is prepared.
     */
    private static final String[] COLUMNS = {"id_worker", "id_scheduler", "status"};

    public final String value;
    public final int backupId;
    public final int kind;

    public StatusColumnWrite(String value, int backupId, int kind) {
        this.value = value;
        this.backupId = backupId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connectionArg) {
        SQLiteStatement statement = ((SQLiteConnection) connectionArg).prepare("UPDATE t_backup_status SET " + COLUMNS[kind] + " = ? WHERE id_backup = ?");
        try {
            // A null value binds SQL NULL and clears the column. StatusLineJob's mode 0 passes its
            // name as is, so a null name empties status.
            if (value == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, value);
            }
            statement.bindLong(2, backupId);
            statement.step();
        } finally {
            // Closing in finally releases the statement even when step fails.
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
