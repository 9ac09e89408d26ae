/*
 * Writes a task's source and destination messages into its t_backup_status row with one UPDATE.
 * invoke binds the two messages and then the backup id, steps once and closes the statement.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/** Shows the source and destination messages of a starting task (progress details 1 and 2). */
public final class StartMessagesWrite implements Function1<Object, Object> {
    public final int backupId;
    public final String sourceMessage;
    public final String destinationMessage;

    public StartMessagesWrite(int backupId, String sourceMessage, String destinationMessage) {
        this.backupId = backupId;
        this.sourceMessage = sourceMessage;
        this.destinationMessage = destinationMessage;
    }

    @Override
    public Object invoke(Object connection) {
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare("UPDATE t_backup_status SET progress_detail_1 = ?, progress_detail_2 = ? WHERE id_backup = ?");
        try {
            statement.bindText(1, sourceMessage);
            statement.bindText(2, destinationMessage);
            statement.bindLong(3, backupId);
            statement.step();
        } finally {
            statement.close();
        }
        // Nothing is read back. A backup id with no status row matches nothing and changes no row.
        return Unit.INSTANCE;
    }
}
