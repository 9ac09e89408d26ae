/*
 * Runs Worker_Backup the way the app starts it, copying between two temporary local folders, and
 * checks the destination files, the result row, the status row and the log. Each test writes
 * source files with a fixed date, saves a task with options built by options, calls run, and
 * compares the WorkInfo end state and a result string of word, file count and byte count. Files
 * are written with known sizes so those figures can be traced: two five-byte files give "success 2
 * 10". setUp's test WorkManager must be in place before any run.
 */
package fr.obdalin.mirror.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.run;
import static fr.obdalin.mirror.TestTasks.write;
import static fr.obdalin.mirror.TestTasks.off;
import static fr.obdalin.mirror.TestTasks.query;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import unnamed.BackupColors;
import unnamed.BackupEndpoint;
import unnamed.BackupOptions;
import unnamed.TaskManager;

/** Worker_Backup runs LOCAL→LOCAL tasks over temporary folders, started as the app starts it (TaskManager.runBackup). */
@RunWith(RobolectricTestRunner.class)
public class BackupEngineTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();
    private Path source;
    private Path destination;
    /**
     * A fixed modification time, so copied dates compare exactly and a later time marks a changed
     * file.
     */
    private static final Instant DATE = Instant.parse("2024-03-01T10:00:00Z");

    @Before
    public void setUp() throws Exception {
        useTestWorkManager();
        source = temp.newFolder("source").toPath();
        destination = temp.newFolder("destination").toPath();
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    @Test
    public void localTaskCopiesTheSourceTreeWithItsDates() throws Exception {
        write(source.resolve("a.txt"), "alpha", DATE);
        write(source.resolve("sub/b.txt"), "bravo", DATE);
        // Defaults: orphans kept, no orphan folder, no black list, lenient dates.
        int id = saveTask(options(0, null, null, false));

        assertEquals(WorkInfo.State.SUCCEEDED, run(id, false));

        assertEquals("alpha", read(destination.resolve("a.txt")));
        assertEquals("bravo", read(destination.resolve("sub/b.txt")));
        // Modification times are carried over, not just contents.
        assertEquals(DATE, Files.getLastModifiedTime(destination.resolve("sub/b.txt")).toInstant());
        // "alpha" and "bravo" are 5 bytes each: 2 files, 10 bytes.
        assertEquals("success 2 10", result(id));
        // The status must be back to idle with both detail columns null; ifnull turns null into
        // empty, so any leftover detail would trail "idle".
        assertEquals("idle", query("SELECT status || ifnull(progress_detail_1, '') || ifnull(progress_detail_3, '') FROM t_backup_status WHERE id_backup = ?", id));
        // Logs are kept in the files dir under the task id, and a single run leaves one log file.
        File[] logs = new File(app.getFilesDir(), id + "/logs").listFiles();
        assertEquals(1, logs.length);
        String log = read(logs[0].toPath());
        // The copy line names the file without its folder and gives its size in bytes.
        assertTrue(log, log.contains(app.getString(R.string.log_file_copied) + " b.txt (5 B)") && log.contains(app.getString(R.string.backup_summary_done)));
    }

    /** Five files run in two lanes; on the next run only the file whose size changed is sent again. */
    @Test
    public void secondRunSendsOnlyChangedFiles() throws Exception {
        for (String name : new String[] {"a", "b", "c", "d", "e"}) {
            // Each file holds its name twice, two bytes.
            write(source.resolve(name + ".txt"), name + name, DATE);
        }
        int id = saveTask(options(0, null, null, false));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id, false));
        // New size (9 bytes) and a date 60 s later.
        write(source.resolve("a.txt"), "a changed", DATE.plusSeconds(60));
        // Same size and date as its source: an unchanged file that a copy would overwrite.
        write(destination.resolve("b.txt"), "XX", DATE);

        assertEquals(WorkInfo.State.SUCCEEDED, run(id, false));

        assertEquals("a changed", read(destination.resolve("a.txt")));
        // b.txt, same size and date as its source, counts as unchanged and keeps its own content,
        // so size and date decide, not content.
        assertEquals("XX", read(destination.resolve("b.txt")));
        // Only a.txt was sent: 1 file, 9 bytes.
        assertEquals("success 1 9", result(id));
    }

    /** A second run of an unchanged tree sends and removes nothing; a destination folder that the source lacks and that keeps nothing goes. */
    @Test
    public void secondRunOfAnUnchangedTreeSendsAndRemovesNothing() throws Exception {
        write(source.resolve("cours.txt"), "cours", DATE);
        write(source.resolve("td/tp/exo1.txt"), "exo1", DATE);
        // An empty folder that the source lacks.
        Files.createDirectories(destination.resolve("empty"));
        int id = saveTask(options(0, null, null, false));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id, false));
        // It is removed even though orphanAction 0 keeps orphan files.
        assertFalse(Files.exists(destination.resolve("empty")));

        assertEquals(WorkInfo.State.SUCCEEDED, run(id, false));

        // Nothing sent: 0 files, 0 bytes.
        assertEquals("success 0 0", result(id));
        assertEquals("exo1", read(destination.resolve("td/tp/exo1.txt")));
    }

    /** The lenient comparison keeps a destination copy that is newer; the strict one sends the file again. */
    @Test
    public void strictDateComparisonSendsANewerDestinationCopyAgain() throws Exception {
        write(source.resolve("a.txt"), "alpha", DATE);
        // The destination copy has the same size and is one hour newer.
        write(destination.resolve("a.txt"), "ALPHA", DATE.plusSeconds(3600));
        int lenient = saveTask(options(0, null, null, false));
        assertEquals(WorkInfo.State.SUCCEEDED, run(lenient, false));
        assertEquals("ALPHA", read(destination.resolve("a.txt")));

        // A second task on the same folders, with strict dates.
        int strict = saveTask(options(0, null, null, true));
        assertEquals(WorkInfo.State.SUCCEEDED, run(strict, false));
        assertEquals("alpha", read(destination.resolve("a.txt")));
    }

    @Test
    public void filtersSkipTypesSizesAndBlackListedNames() throws Exception {
        write(source.resolve("keep.txt"), "kept", DATE);
        write(source.resolve("photo.png"), "png", DATE);
        write(source.resolve("notes.tmp"), "tmp", DATE);
        write(source.resolve("big.txt"), "far too big", DATE);
        // Against the defaults, the ninth flag is false, the size bounds are 1 and 5, and "*.tmp"
        // is the black list. keep.txt (4 B) passes; big.txt (11 B) is over 5; notes.tmp matches
        // the list; photo.png (3 B, not listed) is dropped by the cleared flag.
        BackupOptions filters = new BackupOptions(false, true, false, true, false, false, 0, null, false, true, true, true, true, 1L, 5L,
                "*.tmp", false, 1, 1, null, null, false, false, false);
        int id = saveTask(filters);

        assertEquals(WorkInfo.State.SUCCEEDED, run(id, false));

        try (java.util.stream.Stream<Path> copied = Files.list(destination)) {
            assertEquals(List.of("keep.txt"), copied.map(path -> path.getFileName().toString()).collect(Collectors.toList()));
        }
    }

    @Test
    public void anInvalidBlackListPatternFailsTheRun() throws Exception {
        write(source.resolve("a.txt"), "alpha", DATE);
        // "a[" leaves a bracket unclosed.
        int id = saveTask(options(0, null, "a[", false));

        assertEquals(WorkInfo.State.FAILED, run(id, false));

        // The run fails before sending anything: 0 files, 0 bytes.
        assertEquals("failure 0 0", result(id));
        assertFalse(Files.exists(destination.resolve("a.txt")));
    }

    /** Destination files the source no longer has: kept (0), moved to the orphan folder (1) or deleted (2). */
    @Test
    public void orphansAreKeptMovedOrDeletedAsTheTaskSays() throws Exception {
        write(source.resolve("a.txt"), "alpha", DATE);
        write(destination.resolve("old/gone.txt"), "gone", DATE);
        // orphanAction 0 leaves old/gone.txt in place.
        assertEquals(WorkInfo.State.SUCCEEDED, run(saveTask(options(0, null, null, false)), false));
        assertEquals("gone", read(destination.resolve("old/gone.txt")));

        // orphanAction 1 moves orphans into "orphans", keeping their relative path old/gone.txt.
        int moved = saveTask(options(1, "orphans", null, false));
        assertEquals(WorkInfo.State.SUCCEEDED, run(moved, false));
        assertEquals("gone", read(destination.resolve("orphans/old/gone.txt")));
        // The folder emptied by the move is removed.
        assertFalse(Files.exists(destination.resolve("old")));
        // a.txt is already current, so nothing is sent; one orphan of 4 bytes ("gone") was moved.
        assertEquals("success 0 0 1 4", query("SELECT result || ' ' || files_count || ' ' || files_size || ' ' || orphans_count || ' ' || orphans_size"
                + " FROM t_backup_result WHERE id_backup = ?", moved));

        write(destination.resolve("old2/gone2.txt"), "gone2", DATE);
        int deleted = saveTask(options(2, null, null, false));
        assertEquals(WorkInfo.State.SUCCEEDED, run(deleted, false));
        assertFalse(Files.exists(destination.resolve("old2")));
        // The orphan folder of the other task is an orphan of this one too.
        assertFalse(Files.exists(destination.resolve("orphans/old/gone.txt")));
        // gone2 (5 B) plus the moved gone (4 B): 2 orphans, 9 bytes.
        assertEquals("2 9", query("SELECT orphans_count || ' ' || orphans_size FROM t_backup_result WHERE id_backup = ?", deleted));
    }

    /** Moving orphans needs an orphan folder: without one they stay, and the run ends with a warning. */
    @Test
    public void orphansToMoveWithoutAFolderStayAndWarn() throws Exception {
        write(source.resolve("a.txt"), "alpha", DATE);
        write(destination.resolve("gone.txt"), "gone", DATE);
        // orphanAction 1 with no orphan folder.
        int id = saveTask(options(1, null, null, false));

        assertEquals(WorkInfo.State.SUCCEEDED, run(id, false));

        assertEquals("gone", read(destination.resolve("gone.txt")));
        // a.txt is still copied (1 file, 5 bytes), but the result word is warning.
        assertEquals("warning 1 5", result(id));
    }

    /** A Wi-Fi-only task off Wi-Fi stops before anything is sent, and its run counts as cancelled. */
    @Test
    public void wifiOnlyTaskOffWifiIsCancelled() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The active network reports cellular transport only.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), mobile);
        write(source.resolve("a.txt"), "alpha", DATE);
        // Only the twenty-second argument, the Wi-Fi-only flag, differs from the defaults.
        BackupOptions wifiOnly = new BackupOptions(false, true, false, true, false, false, 0, null, true, true, true, true, true, null, null,
                null, false, 1, 1, null, null, true, false, false);
        int id = saveTask(wifiOnly);

        // The work ends FAILED in WorkManager while the stored result is cancel.
        assertEquals(WorkInfo.State.FAILED, run(id, false));

        assertEquals("cancel 0 0", result(id));
        assertFalse(Files.exists(destination.resolve("a.txt")));
    }

    /** A scheduled run adds its figures and its result to the task's statistics. */
    @Test
    public void scheduledRunCountsInTheStatistics() throws Exception {
        write(source.resolve("a.txt"), "alpha", DATE);
        int id = saveTask(options(0, null, null, false));

        // The second argument true runs the task as a scheduled run.
        assertEquals(WorkInfo.State.SUCCEEDED, run(id, true));

        // One stats row: active 1, 1 file, 5 bytes, 1 success, 0 failures.
        assertEquals("1 1 5 1 0", query("SELECT active || ' ' || files_count || ' ' || files_size || ' ' || success || ' ' || failed"
                + " FROM t_backup_scheduled_stats WHERE id_backup = ?", id));
    }

    @Test
    public void aMissingSourceFolderFailsTheRun() throws Exception {
        BackupEndpoint missing = local(source.resolve("missing").toString());
        int id = saveTask(missing, options(0, null, null, false));

        assertEquals(WorkInfo.State.FAILED, run(id, false));

        assertEquals("failure 0 0", result(id));
        // The status is reset to idle even after a failure.
        assertEquals("idle", query("SELECT status FROM t_backup_status WHERE id_backup = ?", id));
        String log = read(new File(app.getFilesDir(), id + "/logs").listFiles()[0].toPath());
        assertTrue(log, log.contains(app.getString(R.string.access_file)));
    }

    private static BackupOptions options(int orphanAction, String orphanFolder, String blackList, boolean strictDates) {
        // Wraps the fixed option set so tests vary only strict dates (fifth argument), orphan
        // action (seventh), orphan folder (eighth) and black list (sixteenth).
        return new BackupOptions(false, true, false, true, strictDates, false, orphanAction, orphanFolder, true, true, true, true, true, null, null,
                blackList, false, 1, 1, null, null, false, false, false);
    }

    private int saveTask(BackupOptions options) throws Exception {
        return saveTask(local(source.toString()), options);
    }

    private int saveTask(BackupEndpoint from, BackupOptions options) throws Exception {
        // Every task goes to the same destination at position 0, so tests that save two tasks run
        // them on one shared folder.
        return TestTasks.save(0, from, local(destination.toString()), options, new BackupColors(0, 0, 0, 0));
    }

    /** The task's stored result: its word, files and bytes sent. */
    private String result(int id) throws Exception {
        // The three columns are joined with spaces so one string comparison checks them together.
        return query("SELECT result || ' ' || files_count || ' ' || files_size FROM t_backup_result WHERE id_backup = ?", id);
    }

    private static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

}
