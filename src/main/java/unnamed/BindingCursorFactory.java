/*
 * Supplies SQLite cursors whose query first receives the arguments recorded in the BindingQuery of
 * the provider's delegate. The framework hands newCursor the compiled query; it is wrapped for
 * binding, each recorded value is bound by its type code, and the SQLiteCursor is then built over
 * that same query, so it runs with those arguments.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class BindingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final ForwardingProvider binder;

    public BindingCursorFactory(ForwardingProvider forwardingProvider) {
        this.binder = forwardingProvider;
    }

    @Override
    public final Cursor newCursor(
            SQLiteDatabase db,
            SQLiteCursorDriver driver,
            String editTable,
            SQLiteQuery query
    ) {
        SqlDriverAdapter builtInBinder = binder.delegate;
        SQLiteCursorDriver sqLiteCursorDriver = driver;

        SupportSQLiteProgram statement = new FrameworkSQLiteProgram(Objects.requireNonNull(query));
        BindingQuery builtIn = (BindingQuery) builtInBinder.query;

        // binds every argument by its recorded type before the cursor is built
        for (int i = 1; i < builtIn.bindingTypes.length; i ++) {
            // SQLite parameter indexes start at 1, so slot 0 of the arrays is skipped; codes 1 to
            // 5 pick long, double, string, blob or null, and any other code leaves the slot
            // unbound.
            switch (builtIn.bindingTypes[i]) {
                case 1:
                    statement.bindLong(i, builtIn.longBindings[i]);
                    break;

                case 2:
                    statement.bindDouble(i, builtIn.doubleBindings[i]);
                    break;

                case 3:
                    String value = builtIn.stringBindings[i];
                    statement.bindString(i, value);
                    break;

                case 4:
                    byte[] value2 = builtIn.blobBindings[i];
                    statement.bindBlob(i, value2);
                    break;

                case 5:
                    statement.bindNull(i);
            }
        }

        return new SQLiteCursor(sqLiteCursorDriver, editTable, query);
    }
}
