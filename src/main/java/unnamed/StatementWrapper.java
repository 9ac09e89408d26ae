/*
 * Wraps a SQLiteStatement as a CompiledStatement, handing it to ProgramWrapper and keeping its own
 * typed reference.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class StatementWrapper extends ProgramWrapper implements CompiledStatement {
    public final SQLiteStatement statement;

    public StatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }
}
