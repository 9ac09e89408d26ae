/*
 * Holds one run's outcome and, when invoked with a SQLiteConnection, writes it to the row keyed by
 * backupId with a single parameterised UPDATE. All values are captured in the constructor, so the
 * object can be handed to a Room perform call as its block and run later.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/** Stores a finished run in t_backup_result: its result, date (a null date keeps the stored one) and file and orphan figures. */
public class ResultWrite implements Function1<Object, Object> {
    public final String result;
    /**
     * Boxed so that it can be null. A null is bound with bindNull, and COALESCE(?, date) then
     * keeps the row's stored date.
     */
    public final Long date;
    public final int filesCount;
    public final long filesSize;
    public final int orphansCount;
    public final long orphansSize;
    public final int backupId;

    public ResultWrite(String result, Long date, int filesCount, long filesSize, int orphansCount, long orphansSize, int backupId) {
        this.result = result;
        this.date = date;
        this.filesCount = filesCount;
        this.filesSize = filesSize;
        this.orphansCount = orphansCount;
        this.orphansSize = orphansSize;
        this.backupId = backupId;
    }

    @Override
    public Object invoke(Object connectionArg) {
        // Indexes are 1-based and follow the order of the ? marks. If no row has this id_backup,
        // nothing changes and no error is raised.
        SQLiteStatement statement = ((SQLiteConnection) connectionArg).prepare("UPDATE t_backup_result SET result = ?, date = COALESCE(?, date), files_count = ?, files_size = ?, orphans_count = ?, orphans_size = ? WHERE id_backup = ?");
        try {
            statement.bindText(1, result);
            if (date == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, date);
            }
            statement.bindLong(3, filesCount);
            statement.bindLong(4, filesSize);
            statement.bindLong(5, orphansCount);
            statement.bindLong(6, orphansSize);
            statement.bindLong(7, backupId);
            statement.step();
        } finally {
            statement.close();
        }
        // Function1 must return a value; the write has none to give back.
        return Unit.INSTANCE;
    }
}
