/*
 * These tests start one FTP server and one SFTP server once per class, both serving the same
 * temporary root on loopback. The FTP server has a plain listener and two explicit-TLS listeners.
 * Each test writes files with a fixed date and saves a backup task whose endpoints are built here.
 * It runs the task through the test WorkManager, then checks the files, their modification times
 * and the task's stored result row. The servers and their folder are shared by all tests, so the
 * passing tests each use their own subfolder of the root. Failure cases read the task's first log
 * file and look for the expected message string.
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
import static fr.obdalin.mirror.TestServers.base64;
import static fr.obdalin.mirror.TestServers.freePort;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfiguration;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.sshd.server.SshServer;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestServers;
import fr.obdalin.mirror.TestTasks;
import unnamed.BackupColors;
import unnamed.BackupEndpoint;
import unnamed.BackupOptions;

/**
 * Worker_Backup runs tasks to and from an FTP server, an FTPS server (explicit TLS; the code's check
 * of the server's certificate is commons-net's validity-period check with the host name checked)
 * and an SFTP server (its host key stored in the task), all in-process on loopback. The JVM's own
 * TLS (not Robolectric's Conscrypt) serves both ends of FTPS.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FtpSftpBackupTest {

    /**
     * Every file the tests write gets this modification time, so assertSent fails when a transfer
     * does not carry the source's date across.
     */
    private static final Instant DATE = Instant.parse("2024-03-01T10:00:00Z");
    /** The servers' files: their keys, and root, the folder both serve. */
    private static Path serverFiles;
    /**
     * A task's remote path names a child of this folder; for example "/ftp" lands in
     * serverRoot/ftp, which the tests then read directly.
     */
    private static Path serverRoot;
    private static FtpServer ftpServer;
    private static int ftpPort;
    private static int ftpsPort;
    /** An FTPS listener whose certificate names another host. */
    private static int elsewherePort;
    private static SshServer sshServer;
    /**
     * otherHostKey is taken from a second key file the server was not started with, so storing it
     * gives a key that differs from hostKey.
     */
    private static String hostKey;
    private static String otherHostKey;

    /**
     * A fresh folder per test, holding the source and any local destination.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Used to find a task's log folder under the files directory and to resolve expected message
     * strings.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private Path source;

    /**
     * The order matters: tlsListener writes its keystore into serverFiles, so that folder must
     * exist first, and all three ports are picked before the servers bind them.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        serverFiles = Files.createTempDirectory("servers");
        serverRoot = Files.createDirectory(serverFiles.resolve("root"));
        ftpPort = freePort();
        ftpsPort = freePort();
        elsewherePort = freePort();
        // The map's keys name the extra TLS listeners beside the plain one on ftpPort, and all of
        // them serve serverRoot.
        ftpServer = TestServers.ftp(serverRoot, ftpPort, Map.of("tls", tlsListener(ftpsPort, new GeneralName(GeneralName.iPAddress, "127.0.0.1")),
                "elsewhere", tlsListener(elsewherePort, new GeneralName(GeneralName.dNSName, "elsewhere.test"))));
        sshServer = TestServers.sftp(serverRoot, serverFiles.resolve("hostkey"));
        // The host key is read from the same file the SFTP server was started with.
        hostKey = TestServers.hostKey(sshServer, serverFiles.resolve("hostkey"));
        otherHostKey = TestServers.hostKey(sshServer, serverFiles.resolve("other"));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // The servers are stopped before their folder is deleted, so nothing is still serving it.
        ftpServer.stop();
        sshServer.stop(true);
        TestTasks.deleteTree(serverFiles);
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets the test WorkManager before any task is saved or run.
        useTestWorkManager();
        source = temp.newFolder("source").toPath();
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    /** Files and folders go up with their dates; a destination file the source lacks moves to the orphan folder, and its emptied folder goes. */
    @Test
    public void localToFtpSendsTheTreeAndMovesOrphans() throws Exception {
        Path remote = serverRoot.resolve("ftp");
        write(source.resolve("a.txt"), "alpha");
        write(source.resolve("sub/b.txt"), "bravo");
        write(remote.resolve("old/gone.txt"), "gone");

        // The task copies the local source up to "/ftp" on the plain listener, and "orphans" is
        // the folder that orphans move into.
        int id = TestTasks.save(0, local(source.toString()), ftp(ftpPort, false, "/ftp", "secret"), options(1, "orphans"), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        assertSent(remote.resolve("a.txt"), "alpha");
        assertSent(remote.resolve("sub/b.txt"), "bravo");
        // The orphan keeps its relative path old/gone.txt under the orphan folder.
        assertEquals("gone", read(remote.resolve("orphans/old/gone.txt")));
        assertFalse(Files.exists(remote.resolve("old")));
        // Two files of five bytes each ("alpha" and "bravo") give 2 files and 10 bytes.
        assertEquals("success 2 10", result(id));
    }

    /** Over explicit TLS (a certificate for 127.0.0.1, in its validity period), files are sent and orphans deleted. */
    @Test
    public void localToFtpsSendsOverTls() throws Exception {
        Path remote = serverRoot.resolve("ftps");
        write(source.resolve("a.txt"), "alpha");
        write(remote.resolve("gone.txt"), "gone");

        // Here the orphan option is null, and gone.txt is expected to be deleted rather than
        // moved.
        int id = TestTasks.save(0, local(source.toString()), ftp(ftpsPort, true, "/ftps", "secret"), options(2, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        assertSent(remote.resolve("a.txt"), "alpha");
        assertFalse(Files.exists(remote.resolve("gone.txt")));
    }

    /** The folder is created by the access check; files go up with their dates; an unchanged run sends and removes nothing; orphans and their folders are deleted. */
    @Test
    public void localToSftpCreatesTheFolderSendsAndDeletesOrphans() throws Exception {
        Path remote = serverRoot.resolve("sftp");
        write(source.resolve("a.txt"), "alpha");
        write(source.resolve("sub/b.txt"), "bravo");
        // serverRoot/sftp does not exist before this run.
        int id = TestTasks.save(0, local(source.toString()), sftp("/sftp", "secret", hostKey), options(2, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));
        assertSent(remote.resolve("a.txt"), "alpha");
        assertSent(remote.resolve("sub/b.txt"), "bravo");
        // Unchanged: nothing is sent and the folders stay.
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));
        // The second run over an unchanged tree records 0 files and 0 bytes.
        assertEquals("success 0 0", result(id));
        assertSent(remote.resolve("sub/b.txt"), "bravo");

        // The file is deleted before its folder, because Files.delete refuses a non-empty
        // directory.
        Files.delete(source.resolve("sub/b.txt"));
        Files.delete(source.resolve("sub"));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        // Removing the orphan b.txt also removes its now-empty remote folder.
        assertFalse(Files.exists(remote.resolve("sub")));
        assertSent(remote.resolve("a.txt"), "alpha");
    }

    /** Four files are read from the server in two lanes, each with its own connection, and keep their dates. */
    @Test
    public void ftpToLocalReadsTheServersFiles() throws Exception {
        Path remote = serverRoot.resolve("from");
        // sub/d puts one of the four files in a subfolder, so the download must rebuild folders
        // too.
        for (String name : new String[] {"a", "b", "c", "sub/d"}) {
            write(remote.resolve(name + ".txt"), name);
        }
        Path destination = temp.newFolder("destination").toPath();

        // Here FTP is the source and a local folder is the destination.
        int id = TestTasks.save(0, ftp(ftpPort, false, "/from", "secret"), local(destination.toString()), options(0, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.SUCCEEDED, run(id));

        for (String name : new String[] {"a", "b", "c", "sub/d"}) {
            assertSent(destination.resolve(name + ".txt"), name);
        }
    }

    /**
     * A wrong password, a certificate for another host, an unknown host key and a host key other than
     * the stored one fail the run with the code's messages.
     */
    @Test
    public void refusedConnectionsFailTheRun() throws Exception {
        // All five failing tasks share this one source file.
        write(source.resolve("a.txt"), "alpha");
        assertFails(ftp(ftpPort, false, "/ftp", "wrong"), R.string.Login_Failed);
        assertFails(sftp("/sftp", "wrong", hostKey), R.string.ftp_error_auth);
        assertFails(sftp("/sftp", "secret", otherHostKey), R.string.ftp_error_conn);
        // A null known host means the task stores no host key at all.
        assertFails(sftp("/sftp", "secret", null), R.string.ftp_error_conn);
        // The handshake's refusal names no "certificate", so the code reports a failed connection.
        assertFails(ftp(elsewherePort, true, "/ftps", "secret"), R.string.Connection_Failed);
    }

    /**
     * Each call saves a new task, expects the run to fail with "failure 0 0", and passes the log
     * text as the assertion message so a mismatch shows it.
     */
    private void assertFails(BackupEndpoint destination, int message) throws Exception {
        int id = TestTasks.save(0, local(source.toString()), destination, options(0, null), new BackupColors(0, 0, 0, 0));
        assertEquals(WorkInfo.State.FAILED, run(id));
        assertEquals("failure 0 0", result(id));
        // The log is read from the files directory under <task id>/logs.
        String log = read(new File(app.getFilesDir(), id + "/logs").listFiles()[0].toPath());
        assertTrue(log, log.contains(app.getString(message)));
    }

    private static BackupEndpoint ftp(int port, boolean tls, String path, String password) {
        // The host, user name "backup" and password are stored base64-encoded; the port, the TLS
        // flag and the path go in as given.
        return new BackupEndpoint("FTP", base64("127.0.0.1"), null, null, path, port, tls, null, base64("backup"), base64(password), null, null);
    }

    private static BackupEndpoint sftp(String path, String password, String knownHost) {
        // The port comes from the running SSH server, and the TLS slot is null for SFTP.
        return new BackupEndpoint("SFTP", base64("127.0.0.1"), null, null, path, sshServer.getPort(), null, knownHost == null ? null : base64(knownHost),
                base64("backup"), base64(password), null, null);
    }

    /** The task's stored result: its word, files and bytes sent. */
    private String result(int id) {
        // The three columns are joined with spaces, which gives strings such as "success 2 10".
        return query("SELECT result || ' ' || files_count || ' ' || files_size FROM t_backup_result WHERE id_backup = ?", id);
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
        // Files are read back as UTF-8, matching how TestTasks.write is expected to store the
        // text.
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** An explicit-TLS listener on port whose self-signed certificate names host. */
    private static org.apache.ftpserver.listener.Listener tlsListener(int port, GeneralName host) throws Exception {
        // A fresh 2048-bit RSA key pair is generated for each listener's certificate.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=ftps");
        Instant now = Instant.now();
        // The certificate is valid from one hour ago to one day ahead, so the validity-period
        // check passes during the test run; the subject and issuer are the same name, which makes
        // it self-signed.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, Date.from(now.minusSeconds(3600)),
                Date.from(now.plusSeconds(86400)), name, pair.getPublic());
        // The subject alternative name carries the host, either an IP address or a DNS name, and
        // that is what the client's host name check compares.
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(host));
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        // The key entry and the keystore both use the password "secret", which the factory below
        // is given.
        keys.setKeyEntry("ftps", pair.getPrivate(), "secret".toCharArray(), new Certificate[] {certificate});
        // Each listener's keystore is named after its port, so the two TLS listeners do not
        // overwrite each other's file.
        File keyFile = serverFiles.resolve(port + ".p12").toFile();
        try (OutputStream out = new FileOutputStream(keyFile)) {
            keys.store(out, "secret".toCharArray());
        }
        SslConfigurationFactory factory = new SslConfigurationFactory();
        factory.setKeystoreFile(keyFile);
        factory.setKeystorePassword("secret");
        factory.setKeystoreType("PKCS12");
        SslConfiguration ssl = factory.createSslConfiguration();
        ListenerFactory tls = new ListenerFactory();
        tls.setServerAddress("127.0.0.1");
        tls.setPort(port);
        tls.setSslConfiguration(ssl);
        // Explicit TLS: the client connects in plain text and then asks to upgrade, instead of
        // starting with a handshake.
        tls.setImplicitSsl(false);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        // Data connections get the same SSL configuration as the control connection, so file
        // transfers also run over TLS.
        data.setSslConfiguration(ssl);
        tls.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        return tls.createListener();
    }
}
