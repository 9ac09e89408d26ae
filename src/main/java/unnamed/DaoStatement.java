/*
 * Runs the statement that kind selects on the given SQLiteConnection and returns Unit, an
 * AllBackupsStats or an Integer. Each statement is closed in finally before its result or
 * exception leaves.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/**
 * The daily statistics statements: kind 4 resets every task's scheduled-run totals, kind 12 reads
 * the totals of all tasks, kind 13 the number of tasks whose scheduled run was active.
 */
public final class DaoStatement implements Function1<Object, Object> {
    public final int kind;

    public DaoStatement(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connectionArg) {
        // Any argument that is not an SQLiteConnection fails here with a ClassCastException.
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        switch (kind) {
            case 4: {
                // With no WHERE clause, every row of t_backup_scheduled_stats is zeroed; a single
                // step runs the update.
                SQLiteStatement statement = connection.prepare("UPDATE t_backup_scheduled_stats SET active = 0, files_count = 0, files_size = 0, orphans_count = 0, orphans_size = 0, success = 0, warning = 0, failed = 0, canceled = 0");
                try {
                    statement.step();
                } finally {
                    statement.close();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                SQLiteStatement statement = connection.prepare("SELECT scheduled, actives, files_count, files_size, orphans_count, orphans_size, success, warning, failed, canceled FROM v_all_backups_scheduled_stats");
                try {
                    // Only the first row of the view is read. The ten columns map in order to the
                    // constructor; counts are narrowed to int, while files_size and orphans_size
                    // stay long.
                    statement.step();
                    return new AllBackupsStats((int) statement.getLong(0), (int) statement.getLong(1), (int) statement.getLong(2), statement.getLong(3), (int) statement.getLong(4),
                            statement.getLong(5), (int) statement.getLong(6), (int) statement.getLong(7), (int) statement.getLong(8), (int) statement.getLong(9));
                } finally {
                    statement.close();
                }
            }
            case 13: {
                SQLiteStatement statement = connection.prepare("SELECT actives FROM v_all_backups_scheduled_stats");
                try {
                    statement.step();
                    // Same view as kind 12, reading only its actives column, narrowed to int and
                    // boxed as an Integer.
                    return (int) statement.getLong(0);
                } finally {
                    statement.close();
                }
            }
            default:
                // Any kind other than 4, 12 or 13, such as 5, throws here without touching the
                // connection.
                throw new IllegalArgumentException("DaoStatement kind " + kind);
        }
    }
}
