package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/**
 * Moves the task at position start to position end, shifting the tasks between by one: variant 0
 * moves it up the list (start > end), variant 1 down.
 */
public final class TaskPositionShift implements Function1<Object, Object> {
    public final int start;
    public final int end;
    public final int variant;

    public TaskPositionShift(int start, int end, int variant) {
        this.start = start;
        this.end = end;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object connection) {
        String sql = variant == 0
                ? "UPDATE t_backup_data SET position = CASE WHEN position = ?1 THEN ?2 ELSE position + 1 END WHERE position BETWEEN ?2 AND ?1"
                : "UPDATE t_backup_data SET position = CASE WHEN position = ?1 THEN ?2 ELSE position - 1 END WHERE position BETWEEN ?1 AND ?2";
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare(sql);
        try {
            statement.bindLong(1, start);
            statement.bindLong(2, end);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
