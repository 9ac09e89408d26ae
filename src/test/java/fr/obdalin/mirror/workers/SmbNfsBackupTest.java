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
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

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

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;
import unnamed.BackupColors;
import unnamed.BackupEndpoint;
import unnamed.BackupOptions;

/**
 * Worker_Backup runs tasks to and from Debian's samba (smbd on 127.0.0.1:445, the port the SMB code
 * connects to; user "backup", a system user of Debian, with its own password base) and to
 * nfs-ganesha (NFSv3, FSAL_VFS, on 127.0.0.1, found through rpcbind on port 111, where the NFS client
 * looks). Each server runs from its own configuration in a temporary folder (installed by .ci/run).
 * Debian's rpcbind cannot keep port 111 to loopback: its -h restricts UDP only, and -h 127.0.0.1 aborts
 * ("free(): double free detected in tcache 2"); smbd and ganesha listen on 127.0.0.1 only.
 */
@RunWith(RobolectricTestRunner.class)
public class SmbNfsBackupTest {

    private static final Instant DATE = Instant.parse("2024-03-01T10:00:00Z");
    private static Path serverFiles;
    private static Path share;
    private static Path export;
    private static final List<Process> servers = new ArrayList<>();

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();
    private Path source;

    @BeforeClass
    public static void startServers() throws Exception {
        serverFiles = Files.createTempDirectory("smbnfs");
        for (String dir : new String[] {"private", "lock", "state", "cache", "pid", "ncalrpc", "share", "export", "recovery"}) {
            Files.createDirectory(serverFiles.resolve(dir));
        }
        share = serverFiles.resolve("share");
        export = serverFiles.resolve("export");
        String s = serverFiles.toString();
        Path smbConf = Files.writeString(serverFiles.resolve("smb.conf"), "[global]\n"
                + "server role = standalone server\ninterfaces = 127.0.0.1\nbind interfaces only = yes\nsmb ports = 445\n"
                + "private dir = " + s + "/private\nlock directory = " + s + "/lock\nstate directory = " + s + "/state\n"
                + "cache directory = " + s + "/cache\npid directory = " + s + "/pid\nncalrpc dir = " + s + "/ncalrpc\n"
                + "passdb backend = tdbsam:" + s + "/private/passdb.tdb\nlog file = " + s + "/smbd.log\nload printers = no\ndisable spoolss = yes\n"
                + "map to guest = Bad User\n[backup]\npath = " + share + "\nread only = no\nforce user = root\nguest ok = yes\n");
        Process password = new ProcessBuilder("smbpasswd", "-c", smbConf.toString(), "-a", "-s", "backup").redirectErrorStream(true).start();
        password.getOutputStream().write("secret\nsecret\n".getBytes(StandardCharsets.UTF_8));
        password.getOutputStream().close();
        assertEquals(new String(password.getInputStream().readAllBytes(), StandardCharsets.UTF_8), 0, password.waitFor());
        Path ganeshaConf = Files.writeString(serverFiles.resolve("ganesha.conf"),
                "NFS_CORE_PARAM { Protocols = 3; Bind_addr = 127.0.0.1; NFS_Port = 2049; MNT_Port = 20048; Enable_NLM = false; Enable_RQUOTA = false;"
                + " Mount_Path_Pseudo = true; }\n"
                + "NFSV4 { RecoveryBackend = fs; RecoveryRoot = " + s + "/recovery; Graceless = true; }\n"
                + "EXPORT { Export_Id = 1; Path = " + export + "; Pseudo = /backup; Protocols = 3; Access_Type = RW; Squash = none;"
                + " SecType = sys, none; FSAL { Name = VFS; } }\n");
        start(445, "smbd", "--foreground", "-s", smbConf.toString());
        start(111, "rpcbind", "-f");
        start(20048, "ganesha.nfsd", "-F", "-f", ganeshaConf.toString(), "-L", s + "/ganesha.log", "-p", s + "/ganesha.pid");
    }

    @AfterClass
    public static void stopServers() throws Exception {
        for (Process server : servers) {
            server.destroy();
            server.waitFor();
        }
        TestTasks.deleteTree(serverFiles);
    }

    @Before
    public void setUp() throws Exception {
        useTestWorkManager();
        source = temp.newFolder("source").toPath();
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    /** Files and folders go up to the share with their dates; a file the source lacks moves to the orphan folder, and its emptied folder goes. */
    @Test
    public void localToSmbSendsTheTreeAndMovesOrphans() throws Exception {
        Path remote = share.resolve("to");
        write(source.resolve("a.txt"), "alpha");
        write(source.resolve("sub/b.txt"), "bravo");
        write(remote.resolve("old/gone.txt"), "gone");

        int id = TestTasks.save(0, local(source.toString()), smb("/to", "secret"), options(1, "orphans"), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        assertSent(remote.resolve("a.txt"), "alpha");
        assertSent(remote.resolve("sub/b.txt"), "bravo");
        assertEquals("gone", read(remote.resolve("orphans/old/gone.txt")));
        assertFalse(Files.exists(remote.resolve("old")));
        assertEquals("success 2 10", result(id));
    }

    /** Four files are read from the share in two lanes and keep their dates. */
    @Test
    public void smbToLocalReadsTheSharesFiles() throws Exception {
        Path remote = share.resolve("from");
        for (String name : new String[] {"a", "b", "c", "sub/d"}) {
            write(remote.resolve(name + ".txt"), name);
        }
        Path destination = temp.newFolder("destination").toPath();

        int id = TestTasks.save(0, smb("/from", "secret"), local(destination.toString()), options(0, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        for (String name : new String[] {"a", "b", "c", "sub/d"}) {
            assertSent(destination.resolve(name + ".txt"), name);
        }
    }

    /** The export's folder is created by the access check; files go up with their dates; then a shorter changed file replaces its copy, and orphans and their folders are deleted. */
    @Test
    public void localToNfsCreatesTheFolderSendsAndDeletesOrphans() throws Exception {
        Path remote = export.resolve("nfs");
        write(source.resolve("a.txt"), "alpha");
        write(source.resolve("sub/b.txt"), "bravo");
        int id = TestTasks.save(0, local(source.toString()), nfs("/nfs"), options(2, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));
        assertSent(remote.resolve("a.txt"), "alpha");
        assertSent(remote.resolve("sub/b.txt"), "bravo");

        Files.delete(source.resolve("sub/b.txt"));
        Files.delete(source.resolve("sub"));
        write(source.resolve("a.txt"), "new");
        Files.setLastModifiedTime(source.resolve("a.txt"), FileTime.from(DATE.plusSeconds(60)));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        assertFalse(Files.exists(remote.resolve("sub")));
        assertEquals("new", read(remote.resolve("a.txt")));
        assertEquals(DATE.plusSeconds(60), Files.getLastModifiedTime(remote.resolve("a.txt")).toInstant());
        assertEquals("success 1 3", result(id));
    }

    /** An export folder the task's user may read but not write is a valid source: its file comes down. */
    @Test
    public void aReadOnlyExportFolderIsASource() throws Exception {
        Path remote = export.resolve("read");
        write(remote.resolve("a.txt"), "alpha");
        Files.setPosixFilePermissions(remote, PosixFilePermissions.fromString("r-xr-xr-x"));
        Path destination = temp.newFolder("destination").toPath();
        BackupEndpoint reader = new BackupEndpoint("NFS", base64("127.0.0.1"), null, "backup", "/read", null, null, null, null, null, base64("1000"), base64("1000"));

        int id = TestTasks.save(0, reader, local(destination.toString()), options(0, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        assertSent(destination.resolve("a.txt"), "alpha");
    }

    /** A task without a login (no signing, an anonymous login) reaches a share open to guests. */
    @Test
    public void localToGuestShareWithoutLogin() throws Exception {
        write(source.resolve("a.txt"), "alpha");
        int id = TestTasks.save(0, local(source.toString()), smb("/guest", null), options(0, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));
        assertSent(share.resolve("guest/a.txt"), "alpha");
    }

    /** A wrong SMB password fails the run with the code's message. */
    @Test
    public void wrongSmbPasswordFailsTheRun() throws Exception {
        write(source.resolve("a.txt"), "alpha");
        int id = TestTasks.save(0, local(source.toString()), smb("/to", "wrong"), options(0, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.FAILED, run(id));
        assertEquals("failure 0 0", result(id));
        String log = read(new File(app.getFilesDir(), id + "/logs").listFiles()[0].toPath());
        assertTrue(log, log.contains(app.getString(R.string.smb_authentication_error)));
    }

    /** The share's folder path (made here: SMB has no access check), with the user's password, or no login when password is null. */
    /** The editor's folder browser, opened on the share and on the export, lists their folders. */
    @Test
    public void theFolderBrowserListsTheShareAndTheExport() throws Exception {
        Files.createDirectories(share.resolve("inner"));
        Files.createDirectories(export.resolve("inner"));
        for (BackupEndpoint end : new BackupEndpoint[] {smb("/", "secret"), nfs("/")}) {
            Intent request = new Intent(app, Activity_FolderExplorer.class).putExtra("PARAM_PROTOCOL", end.protocol)
                    .putExtra("PARAM_SERVER", end.server).putExtra("PARAM_SHARE", end.share).putExtra("PARAM_PATH", "")
                    .putExtra("PARAM_LOGIN", end.login).putExtra("PARAM_PASSWORD", end.password).putExtra("PARAM_UID", end.uid)
                    .putExtra("PARAM_GID", end.gid);
            RecyclerView list = (RecyclerView) Robolectric.buildActivity(Activity_FolderExplorer.class, request).setup().visible().get().binding.list;
            TestTasks.waitFor(() -> list.getChildCount() > 0);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i)).getText().toString());
            }
            assertTrue(end.protocol + " " + names, names.contains("inner/"));
        }
    }

    private static BackupEndpoint smb(String path, String password) throws Exception {
        Files.createDirectories(share.resolve(path.substring(1)));
        return new BackupEndpoint("SMB", base64("127.0.0.1"), null, "backup", path, null, null, null, password == null ? null : base64("backup"), password == null ? null : base64(password), null, null);
    }

    private static BackupEndpoint nfs(String path) {
        return new BackupEndpoint("NFS", base64("127.0.0.1"), null, "backup", path, null, null, null, null, null, base64("0"), base64("0"));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The task's stored result: its word, files and bytes sent. */
    private String result(int id) {
        return query("SELECT result || ' ' || files_count || ' ' || files_size FROM t_backup_result WHERE id_backup = ?", id);
    }

    /** Starts a server (its output in the servers' folder) and waits until it listens on port of 127.0.0.1. */
    private static void start(int port, String... command) throws Exception {
        try (Socket taken = new Socket("127.0.0.1", port)) {
            throw new AssertionError("port " + port + " is taken: the machine's own " + command[0] + " must not run");
        } catch (java.net.ConnectException free) {
            // The port is free for the test's server.
        }
        Process server = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(serverFiles.resolve(command[0] + ".out").toFile()).start();
        servers.add(server);
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 100);
                return;
            } catch (java.io.IOException e) {
                if (!server.isAlive()) {
                    throw new AssertionError(command[0] + " ended: " + Files.readString(serverFiles.resolve(command[0] + ".out")));
                }
                Thread.sleep(50);
            }
        }
        throw new AssertionError(command[0] + " does not listen on port " + port);
    }

    /** file is there with text and DATE. */
    private static void assertSent(Path file, String text) throws Exception {
        assertEquals(text, read(file));
        assertEquals(DATE, Files.getLastModifiedTime(file).toInstant());
    }

    private static void write(Path file, String text) throws Exception {
        TestTasks.write(file, text, DATE);
    }

    private static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
