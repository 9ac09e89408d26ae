package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/** Stores a run's result and figures in t_backup_result, keeping the date of the last run. */
public final class FileRecordWrite implements Transformer {
    public final String result;
    public final int filesCount;
    public final long filesSize;
    public final int orphansCount;
    public final long orphansSize;
    public final int backupId;

    public FileRecordWrite(String result, int filesCount, long filesSize, int orphansCount, long orphansSize, int backupId) {
        this.result = result;
        this.filesCount = filesCount;
        this.filesSize = filesSize;
        this.orphansCount = orphansCount;
        this.orphansSize = orphansSize;
        this.backupId = backupId;
    }

    @Override
    public Object transform(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE t_backup_result SET result = ?, files_count = ?, files_size = ?, orphans_count = ?, orphans_size = ? WHERE id_backup = ?");
        try {
            statement.bindText(1, result);
            statement.bindLong(2, filesCount);
            statement.bindLong(3, filesSize);
            statement.bindLong(4, orphansCount);
            statement.bindLong(5, orphansSize);
            statement.bindLong(6, backupId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
