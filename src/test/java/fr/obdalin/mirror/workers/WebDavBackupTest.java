/*
 * Runs backups between local folders and an apache2 WebDAV server. The server starts once for the
 * class on a free loopback port, with a password file written at start, and stops after the last
 * test. Before each test the served folder is emptied, so each test sees only the files it writes.
 * Each test saves a task with local and webDav endpoints, runs it through TestTasks.run, then
 * checks the files under served, their dates, the stored result row or the run's log. Folders the
 * server must read or write go through open, because the server runs as another user.
 */
package fr.obdalin.mirror.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.options;
import static fr.obdalin.mirror.TestTasks.run;
import static fr.obdalin.mirror.TestTasks.off;
import static fr.obdalin.mirror.TestTasks.query;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;
import unnamed.BackupColors;
import unnamed.BackupEndpoint;
import unnamed.BackupOptions;
import unnamed.Helper;

/**
 * Worker_Backup runs tasks to and from a WebDAV server: Debian's apache2 with mod_dav_fs on a loopback
 * port (src/test/resources/webdav/apache2.conf), started for this class and stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDavBackupTest {

    /**
     * Every written file gets this date, so the tests can check that copies keep it.
     */
    private static final Instant DATE = Instant.parse("2024-03-01T10:00:00Z");
    /**
     * The server's root, under /tmp. The dav folder inside it is what the server publishes.
     */
    private static Path server;
    private static Path served;
    /**
     * Chosen free at start and used by apache, webDav and the folder browser.
     */
    private static int port;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();
    private Path local;

    @BeforeClass
    public static void startServer() throws Exception {
        // In /tmp, which the server's user can reach, where java.io.tmpdir may be private to its owner (mktemp -d).
        server = Files.createTempDirectory(Paths.get("/tmp"), "webdav");
        // The server's user must be able to enter the root to reach dav, lock and the users file.
        Files.setPosixFilePermissions(server, PosixFilePermissions.fromString("rwxr-xr-x"));
        served = open(server.resolve("dav"));
        open(server.resolve("lock"));
        // The {SHA} entry is the base64 of the password's SHA-1 digest. "secret" is the password
        // the passing tests give webDav.
        String sha = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest("secret".getBytes(StandardCharsets.UTF_8)));
        Files.write(server.resolve("users"), ("mirror:{SHA}" + sha + "\n").getBytes(StandardCharsets.UTF_8));
        // Port 0 makes the system pick a free port; the socket closes so apache can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        apache("start");
        // Tries a connection every 50 ms. After 201 failed tries, about 10 s, it fails with
        // error.log.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                if (i == 200) {
                    throw new AssertionError("apache2 did not start: " + new String(Files.readAllBytes(server.resolve("error.log")), StandardCharsets.UTF_8));
                }
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        apache("stop");
        // Waits up to 200 × 50 ms for the pid file to go, the sign that apache stopped, before
        // deleting the tree it serves from.
        for (int i = 0; i < 200 && Files.exists(server.resolve("apache2.pid")); i++) {
            Thread.sleep(50);
        }
        TestTasks.deleteTree(server);
    }

    @Before
    public void setUp() throws Exception {
        useTestWorkManager();
        local = temp.newFolder("local").toPath();
        // Reverse order deletes children before their folder, so each folder is empty when
        // deleted; served itself is kept.
        try (Stream<Path> files = Files.walk(served)) {
            files.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(served)).forEach(path -> path.toFile().delete());
        }
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    /** The local tree goes to the server; on the next run nothing is sent again, and orphans are moved, then deleted. */
    @Test
    public void localToWebDavSendsTheTreeThenMovesAndDeletesOrphans() throws Exception {
        write(local.resolve("a.txt"), "alpha");
        write(local.resolve("sub/b.txt"), "bravo");
        // open makes old writable by the server, so the run can move gone.txt out of it.
        write(open(served.resolve("backup/old")).resolve("gone.txt"), "gone");
        // As the asserts show, this task moves orphans into an orphans folder under the
        // destination.
        int moving = TestTasks.save(0, local(local.toString()), webDav("backup", "secret"), options(1, "orphans"), new BackupColors(0, 0, 0, 0));

        assertEquals(WorkInfo.State.SUCCEEDED, run(moving));

        assertEquals("alpha", read(served.resolve("backup/a.txt")));
        assertEquals("bravo", read(served.resolve("backup/sub/b.txt")));
        assertEquals("gone", read(served.resolve("backup/orphans/old/gone.txt")));
        assertFalse(Files.exists(served.resolve("backup/old")));
        // 2 files of 10 bytes ("alpha" 5 + "bravo" 5) were sent, and 1 orphan of 4 bytes ("gone")
        // was moved.
        assertEquals("success 2 10 1 4", result(moving));

        // A second task on the same destination deletes orphans. Its first run finds the orphans
        // folder itself an orphan.
        int deleting = TestTasks.save(0, local(local.toString()), webDav("backup", "secret"), options(2, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(deleting));
        assertFalse(Files.exists(served.resolve("backup/orphans")));
        // Nothing is resent because the files are unchanged. The one orphan of 4 bytes is the
        // moved gone.txt.
        assertEquals("success 0 0 1 4", result(deleting));
        assertEquals("alpha", read(served.resolve("backup/a.txt")));
    }

    /** Below "deep" the server lists the whole tree at once: the files come with their dates, and a local orphan is deleted. */
    @Test
    public void webDavToLocalCopiesTheFilesWithTheirDates() throws Exception {
        // open lets the server list the folders the test writes into.
        write(open(served.resolve("deep")).resolve("a.txt"), "alpha");
        write(open(served.resolve("deep/sub")).resolve("b.txt"), "bravo");
        write(local.resolve("gone.txt"), "gone");
        int id = TestTasks.save(0, webDav("deep", "secret"), local(local.toString()), options(2, null), new BackupColors(0, 0, 0, 0));

        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        assertEquals("alpha", read(local.resolve("a.txt")));
        assertEquals("bravo", read(local.resolve("sub/b.txt")));
        assertEquals(DATE, Files.getLastModifiedTime(local.resolve("sub/b.txt")).toInstant());
        assertFalse(Files.exists(local.resolve("gone.txt")));
        // 2 files of 10 bytes came down, and the local gone.txt (4 bytes) counted as the orphan
        // deleted.
        assertEquals("success 2 10 1 4", result(id));
    }

    /** From the server to the server through the cache: a file the cache cannot hold is not sent, and the run does not count it sent. */
    @Test
    public void aFileTheCacheCannotHoldIsNotCountedSent() throws Exception {
        write(open(served.resolve("deep")).resolve("a.txt"), "alpha");
        open(served.resolve("backup"));
        // The files directory reports 100 blocks with none free, so the 5-byte file cannot be held
        // on its way between the two folders.
        ShadowStatFs.registerStats(app.getFilesDir(), 100, 0, 0);
        int id = TestTasks.save(0, webDav("deep", "secret"), webDav("backup", "secret"), options(0, null), new BackupColors(0, 0, 0, 0));

        // Only the stored result is checked, not the run's state.
        run(id);

        assertFalse(Files.exists(served.resolve("backup/a.txt")));
        // The run ends with a warning, counting no file sent and no orphan.
        assertEquals("warning 0 0 0 0", result(id));
    }

    /** The server refuses the listing: the run fails with the listing's error and sends nothing. */
    @Test
    public void wrongCredentialsFailTheRun() throws Exception {
        write(local.resolve("a.txt"), "alpha");
        open(served.resolve("backup"));
        int id = TestTasks.save(0, local(local.toString()), webDav("backup", "wrong"), options(0, null), new BackupColors(0, 0, 0, 0));

        assertEquals(WorkInfo.State.FAILED, run(id));

        assertEquals("failure 0 0 0 0", result(id));
        assertFalse(Files.exists(served.resolve("backup/a.txt")));
        String log = read(new File(app.getFilesDir(), id + "/logs").listFiles()[0].toPath());
        // The log is the first file in the task's logs folder. The folder appears as "/backup",
        // the form cleanPath stored it in.
        assertTrue(log, log.contains(app.getString(R.string.not_available_on) + ": /backup"));
    }

    /** The editor's folder browser, opened on the server, lists its folder; the folder chosen there takes a backup. */
    @Test
    public void theFolderBrowserListsTheServer() throws Exception {
        open(served.resolve("inner"));
        BackupEndpoint endpoint = webDav("", "secret");
        // The browser gets the endpoint's values, with SSL off and the test's port, as webDav
        // would store them.
        Intent request = new Intent(app, Activity_FolderExplorer.class).putExtra("PARAM_PROTOCOL", "WDAV").putExtra("PARAM_SERVER", endpoint.server)
                .putExtra("PARAM_PORT", port).putExtra("PARAM_SSL", false).putExtra("PARAM_LOGIN", endpoint.login).putExtra("PARAM_PASSWORD", endpoint.password);
        Activity_FolderExplorer explorer = Robolectric.buildActivity(Activity_FolderExplorer.class, request).setup().visible().get();
        RecyclerView list = (RecyclerView) explorer.binding.list;
        // Only inner shows, because setUp emptied served.
        TestTasks.waitFor(() -> list.getChildCount() == 1);
        assertEquals("inner/", ((TextView) list.getChildAt(0)).getText().toString());
        // Clicking the row opens inner; the folder change may come later, so it is awaited.
        list.getChildAt(0).performClick();
        TestTasks.waitFor(() -> explorer.currentFolder().equals("/inner"));
        // The second button returns the current folder to the caller in the FOLDER extra.
        explorer.binding.secondButton.performClick();

        write(local.resolve("a.txt"), "alpha");
        String chosen = shadowOf(explorer).getResultIntent().getStringExtra("FOLDER");
        // The chosen folder goes through webDav, so the task stores it cleaned like any other.
        int id = TestTasks.save(0, local(local.toString()), webDav(chosen, "secret"), options(0, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));
        assertEquals("alpha", read(served.resolve("inner/a.txt")));
    }

    /** Runs apache2 -k command on the test's configuration. */

    private static void apache(String command) throws Exception {
        // The configuration path is made absolute from the working directory; -k start or stop
        // controls the server.
        ProcessBuilder builder = new ProcessBuilder("/usr/sbin/apache2", "-f", Paths.get("src/test/resources/webdav/apache2.conf").toAbsolutePath().toString(), "-k", command)
                .redirectErrorStream(true).redirectOutput(server.resolve("apache2.out").toFile());
        // The server's root and port reach apache2 through its environment.
        builder.environment().put("WEBDAV_ROOT", server.toString());
        builder.environment().put("WEBDAV_PORT", Integer.toString(port));
        Process process = builder.start();
        // A nonzero exit fails the test with apache2's output.
        if (process.waitFor() != 0) {
            throw new AssertionError("apache2 -k " + command + ": " + new String(Files.readAllBytes(server.resolve("apache2.out")), StandardCharsets.UTF_8));
        }
    }

    /** Creates folder, open to the server's user (apache2 started as root serves as www-data). */
    private static Path open(Path folder) throws Exception {
        Files.createDirectories(folder);
        // Every level from folder up to, but not including, the server root becomes writable by
        // all. This lets the server create files in nested folders made here, while the root keeps
        // rwxr-xr-x.
        for (Path path = folder; !path.equals(server); path = path.getParent()) {
            Files.setPosixFilePermissions(path, PosixFilePermissions.fromString("rwxrwxrwx"));
        }
        return folder;
    }

    /** A WebDAV end on the test's server, its folder stored as the editor's form stores it (Helper.cleanPath: "/backup"). */
    private static BackupEndpoint webDav(String folder, String password) {
        Base64.Encoder base64 = Base64.getEncoder();
        // Host, login and password are stored base64. The login "mirror" matches the users file,
        // and SSL is off.
        return new BackupEndpoint("WDAV", base64.encodeToString("127.0.0.1".getBytes(StandardCharsets.UTF_8)), null, null, new Helper().cleanPath(folder, false), port, false, null,
                base64.encodeToString("mirror".getBytes(StandardCharsets.UTF_8)), base64.encodeToString(password.getBytes(StandardCharsets.UTF_8)), null, null);
    }

    /** The task's stored result: its word, files and bytes sent, orphans and their bytes. */
    private String result(int id) {
        // Five fields, joined by spaces.
        return query("SELECT result || ' ' || files_count || ' ' || files_size || ' ' || orphans_count || ' ' || orphans_size FROM t_backup_result WHERE id_backup = ?", id);
    }

    private static void write(Path file, String text) throws Exception {
        // Every test file gets DATE, so date checks compare against one value.
        TestTasks.write(file, text, DATE);
    }

    private static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
