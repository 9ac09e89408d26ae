/*
 * Looks up the id of the t_backup_data row with a given rowid on the connection passed to invoke.
 * It prepares one SELECT, binds the rowid, steps once and closes the statement in the finally
 * block.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/** Kind 0: the id of the t_backup_data row with the given rowid (null if none). */
public final class BackupIdQuery implements Function1<Object, Object> {
    public final long rowId;
    public final int kind;

    public BackupIdQuery(long rowId, int kind) {
        this.rowId = rowId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connectionArg) {
        SQLiteStatement statement = ((SQLiteConnection) connectionArg).prepare("SELECT id FROM t_backup_data WHERE rowid = ?");
        try {
            statement.bindLong(1, rowId);
            // step() is false when no row matches, which gives null. Otherwise the long column is
            // cast to int and boxed.
            return statement.step() ? Integer.valueOf((int) statement.getLong(0)) : null;
        } finally {
            statement.close();
        }
    }
}
