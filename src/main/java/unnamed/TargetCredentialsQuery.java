/*
 * Queries v_backup_target_credentials for one protocol on the connection it is given: kind 1
 * returns a Boolean, and any other kind returns a List of TargetCredentials with one entry per
 * matching row. Each prepared statement is closed in a finally block, whether stepping returns or
 * throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * The servers the tasks already use for a protocol (v_backup_target_credentials): kind 0 lists
 * them, kind 1 tells whether there is any.
 */
public final class TargetCredentialsQuery implements Function1<Object, Object> {
    public final String protocol;
    public final int kind;

    public TargetCredentialsQuery(String protocol, int kind) {
        this.protocol = protocol;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connectionArg) {
        SQLiteConnection connection = (SQLiteConnection) connectionArg;
        // Only kind 1 takes this branch; 0 and every other value read the list.
        if (kind == 1) {
            SQLiteStatement statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM v_backup_target_credentials WHERE protocol = ?)");
            try {
                statement.bindText(1, protocol);
                // EXISTS yields one row holding 0 or 1, so the answer is that value as a boolean.
                return statement.step() && statement.getLong(0) != 0;
            } finally {
                statement.close();
            }
        }
        SQLiteStatement statement = connection.prepare("SELECT protocol, server, domain, port, ssl, hostKey, login, password, uid, gid, share FROM v_backup_target_credentials WHERE protocol = ?");
        try {
            statement.bindText(1, protocol);
            List<TargetCredentials> list = new ArrayList<>();
            while (statement.step()) {
                // Port is narrowed to int and ssl is true for any nonzero value, so ssl 2 gives
                // true; NULL in either stays null.
                list.add(new TargetCredentials(statement.getText(0), text(statement, 1), text(statement, 2),
                        statement.isNull(3) ? null : Integer.valueOf((int) statement.getLong(3)),
                        statement.isNull(4) ? null : Boolean.valueOf(statement.getLong(4) != 0),
                        text(statement, 5), text(statement, 6), text(statement, 7), text(statement, 8), text(statement, 9), text(statement, 10)));
            }
            // Empty when no row matches.
            return list;
        } finally {
            statement.close();
        }
    }

    private static String text(SQLiteStatement statement, int index) {
        return statement.isNull(index) ? null : statement.getText(index);
    }
}
