/*
 * Two reads over t_backup_data that run on the connection handed to invoke, as the transform of a
 * Room blocking or suspending call; block, fixed at construction, picks which one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Block 1: the last position in use (null when there is no task). Block 2: every distinct card
 * colour set of the tasks.
 */
public final class BackupDataRead implements Function1<Object, Object> {
    public final int block;

    public BackupDataRead(int block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object arg) {
        SQLiteConnection connection = (SQLiteConnection) arg;
        // Any block other than 1 runs the colour query.
        if (block == 1) {
            SQLiteStatement statement = connection.prepare("SELECT MAX(position) FROM t_backup_data");
            try {
                // On an empty table MAX still returns one row, holding NULL, which the isNull
                // check turns into a null result; otherwise the long is narrowed to int.
                return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        }
        // DISTINCT merges tasks with the same four colours into one entry, in no set order.
        SQLiteStatement statement = connection.prepare("SELECT DISTINCT color_background, color_borders, color_icons, color_progressbar FROM t_backup_data");
        try {
            List<BackupColors> colors = new ArrayList<>();
            while (statement.step()) {
                colors.add(new BackupColors((int) statement.getLong(0), (int) statement.getLong(1), (int) statement.getLong(2), (int) statement.getLong(3)));
            }
            return colors;
        } finally {
            statement.close();
        }
    }
}
