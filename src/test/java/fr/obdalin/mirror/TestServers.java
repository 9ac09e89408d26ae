package fr.obdalin.mirror;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/** The protocol tests' servers, in-process on loopback, serving root to the user "backup" with the password "secret". */
public final class TestServers {
    private TestServers() {}

    /** An FTP server (Apache FtpServer) with a plain listener on port and the named listeners besides. */
    public static FtpServer ftp(Path root, int port, Map<String, Listener> others) throws Exception {
        FtpServerFactory ftp = new FtpServerFactory();
        ListenerFactory plain = new ListenerFactory();
        plain.setServerAddress("127.0.0.1");
        plain.setPort(port);
        ftp.addListener("default", plain.createListener());
        others.forEach(ftp::addListener);
        BaseUser user = new BaseUser();
        user.setName("backup");
        user.setPassword("secret");
        user.setHomeDirectory(root.toString());
        user.setAuthorities(List.of(new WritePermission()));
        ftp.getUserManager().save(user);
        FtpServer server = ftp.createServer();
        server.start();
        return server;
    }

    /** An SFTP server (MINA SSHD) on a free port, its host key kept in keyFile. */
    public static SshServer sftp(Path root, Path keyFile) throws Exception {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(keyFile));
        server.setPasswordAuthenticator((name, password, session) -> "backup".equals(name) && "secret".equals(password));
        server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root));
        server.start();
        return server;
    }

    /** The key kept in keyFile (made there if missing) as server's host key line: "[127.0.0.1]:port type key". */
    public static String hostKey(SshServer server, Path keyFile) throws Exception {
        return "[127.0.0.1]:" + server.getPort() + " " + PublicKeyEntry.toString(new SimpleGeneratorHostKeyProvider(keyFile).loadKeys(null).iterator().next().getPublic());
    }

    public static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
