/*
 * Checks the Room database the app builds under Robolectric: that its tables and views exist, and
 * that a task written through the app's own insert operation reads back idle and takes its child
 * rows with it when deleted. Each query runs through DBUtil.performBlocking inside TestTasks.off.
 * Reads run read-only and outside a transaction, and writes run in a writable transaction. The
 * shared Room_Database.instance is closed and cleared after every test, so the next test does not
 * find it open.
 */
package fr.obdalin.mirror.data.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static fr.obdalin.mirror.TestTasks.off;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.obdalin.mirror.App;
import unnamed.BackupColors;
import unnamed.BackupDataWrite;
import unnamed.BackupData;
import unnamed.BackupEndpoint;
import unnamed.BackupOptions;
import unnamed.BackupTask;
import unnamed.BackupWorkerStatus;

@RunWith(RobolectricTestRunner.class)
public class RoomDatabaseTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Closing and nulling the static instance keeps one test's open database from carrying
        // over into the next.
        if (Room_Database.instance != null) {
            Room_Database.instance.close();
            Room_Database.instance = null;
        }
    }

    @Test
    public void getDatabaseCreatesTheSchema() throws Exception {
        Room_Database db = app.getDatabase();
        List<String> names = off(() -> DBUtil.performBlocking(db, true, false, connection -> {
            List<String> found = new ArrayList<>();
            // Each row reads as the type, a space, then the name, such as "table t_backup_data",
            // which is the form the expected names use. In LIKE the underscore matches any single
            // character, so the filter can return more rows than are listed; that does no harm
            // because only containment is checked.
            SQLiteStatement statement = connection.prepare("SELECT type || ' ' || name FROM sqlite_master WHERE name LIKE 't_%' OR name LIKE 'v_%' OR name LIKE 'trg_%'");
            while (statement.step()) {
                found.add(statement.getText(0));
            }
            statement.close();
            return found;
        }));
        // Triggers are selected but not asserted; only these four tables and three views must be
        // present.
        for (String name : new String[] {"table t_backup_data", "table t_backup_status", "table t_backup_result", "table t_backup_scheduled_stats",
                "view v_backup_infos", "view v_all_backups_scheduled_stats", "view v_backup_target_credentials"}) {
            assertTrue(name + " in " + names, names.contains(name));
        }
    }

    /** Saved with the app's insert op, the task shows idle in v_backup_infos; deleted, its child rows go too. */
    @Test
    public void insertedTaskShowsInInfosAndDeleteRemovesItsChildRows() throws Exception {
        Room_Database db = app.getDatabase();
        BackupEndpoint source = new BackupEndpoint("LOCAL", null, null, null, "/sdcard/DCIM", null, null, null, null, null, null, null);
        BackupEndpoint destination = new BackupEndpoint("FTP", "bG9jYWxob3N0", null, null, "/backup", 2121, false, null, "dXNlcg==", "cGFzcw==", null, null);
        BackupOptions options = new BackupOptions(false, true, false, true, false, false, 0, null, true, true, true, true, true, null, null, null,
                false, 1, 1, null, null, false, false, false);
        BackupData data = new BackupData(0, false, 0, source, destination, options, new BackupColors(1, 2, 3, 4));

        // The insert runs writable inside a transaction and returns the new row id, which then
        // keys every later query.
        long rowId = off(() -> (Long) DBUtil.performBlocking(db, false, true, new BackupDataWrite(db.backupDataDao(), data, 0)));
        int id = (int) rowId;
        BackupWorkerStatus status = off(() -> (BackupWorkerStatus) DBUtil.performBlocking(db, true, false, new BackupTask(id, 15)));
        assertEquals(new BackupWorkerStatus(false, "idle", null, null, null), status);
        // The counts in the status, result and scheduled-stats tables together add up to three
        // once the task exists.
        assertEquals(3L, childRows(db, id));

        off(() -> DBUtil.performBlocking(db, false, true, new BackupTask(id, 1)));
        assertEquals(0L, childRows(db, id));
    }

    private static long childRows(Room_Database db, int id) throws Exception {
        return off(() -> DBUtil.performBlocking(db, true, false, connection -> {
            // The one ?1 parameter is reused by all three subqueries, so a single bindLong binds
            // them all. A sum of counts always yields exactly one row, so one step call is enough.
            SQLiteStatement statement = connection.prepare("SELECT (SELECT COUNT(*) FROM t_backup_status WHERE id_backup = ?1)"
                    + " + (SELECT COUNT(*) FROM t_backup_result WHERE id_backup = ?1) + (SELECT COUNT(*) FROM t_backup_scheduled_stats WHERE id_backup = ?1)");
            statement.bindLong(1, id);
            statement.step();
            long count = statement.getLong(0);
            statement.close();
            return count;
        }));
    }
}
