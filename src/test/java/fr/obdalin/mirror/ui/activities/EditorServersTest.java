/*
 * Drives the task editor's FTP and SFTP forms against an FTP server and an SFTP server that run
 * locally for the whole class, both serving a root folder that holds a single sub-folder. Each
 * test builds an editor on a protocol position, fills the form and clicks or long-clicks its
 * browse button. It then waits on the host key field, the SFTP server's counters, the dialogs
 * shown, or the folder explorer the editor asks for. The explorer is built from the editor's own
 * pending request, and its result is fed back by hand, since the test runner does not pass results
 * between activities. The servers, their files and counters are static and shared by all tests, so
 * tests compare each counter with its value read just before the action rather than with a fixed
 * number.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestServers.base64;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.ftpserver.FtpServer;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.session.SessionListener;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestServers;
import fr.obdalin.mirror.TestTasks;
import unnamed.FtpFormFragment;
import unnamed.SftpFormFragment;

/** The editor's remote forms against local servers: the SFTP host key, the connection test, the folder browser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class EditorServersTest {

    /**
     * Temporary folder holding the served tree and the SFTP host key files; it is deleted after
     * the class.
     */
    private static Path serverFiles;
    private static FtpServer ftpServer;
    private static int ftpPort;
    private static SshServer sshServer;
    /** The SFTP sessions that have ended, and the passwords the server was sent. */
    private static final AtomicInteger closed = new AtomicInteger();
    private static final AtomicInteger logins = new AtomicInteger();

    private final App app = (App) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws Exception {
        serverFiles = Files.createTempDirectory("servers");
        // Creates root/inner; both servers serve root, so a listing of their top folder shows the
        // one entry inner/.
        Path root = Files.createDirectories(serverFiles.resolve("root/inner"));
        ftpPort = TestServers.freePort();
        ftpServer = TestServers.ftp(root.getParent(), ftpPort, Map.of());
        // The key file at hostkey is the server's own; tests derive the expected key text from it,
        // and from a different path for a key that does not match.
        sshServer = TestServers.sftp(root.getParent(), serverFiles.resolve("hostkey"));
        PasswordAuthenticator check = sshServer.getPasswordAuthenticator();
        // Counts each password the server receives before the server's original check decides, so
        // a test can prove no password was sent by comparing the count before and after an action.
        sshServer.setPasswordAuthenticator((name, password, session) -> logins.incrementAndGet() > 0 && check.authenticate(name, password, session));
        // Counting ended sessions lets the quiet connection test detect that its session has run
        // to completion.
        sshServer.addSessionListener(new SessionListener() {
            @Override
            public void sessionClosed(Session session) {
                closed.incrementAndGet();
            }
        });
    }

    @AfterClass
    public static void stopServers() throws Exception {
        ftpServer.stop();
        sshServer.stop(true);
        TestTasks.deleteTree(serverFiles);
    }

    @Before
    public void setUp() {
        useTestWorkManager();
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    /** Browsing without a host key fetches the server's key into the form, sending no password; the next browse lists the server; the folder chosen comes back as the path. */
    @Test
    public void theSftpFormFetchesTheHostKeyAndBrowsesTheServer() throws Exception {
        // Position 2 of the destination protocol spinner selects the SFTP form, read back as the
        // destination form 1.
        Activity_Edit editor = editor(2);
        SftpFormFragment form = (SftpFormFragment) editor.form(1);
        fill(form, "secret");
        // Snapshot of the password count; fetching the key must leave it unchanged.
        int sent = logins.get();
        form.binding.browseButton.performClick();
        waitFor(() -> form.binding.hostKey.length() > 0);
        assertEquals(TestServers.hostKey(sshServer, serverFiles.resolve("hostkey")), form.binding.hostKey.getText().toString());
        assertEquals(sent, logins.get());
        // The first click only fetched the key, so no explorer was asked for.
        assertNull(shadowOf(editor).peekNextStartedActivityForResult());

        // With the key now in the form, a second click opens the folder explorer.
        form.binding.browseButton.performClick();
        Activity_FolderExplorer explorer = explorer(editor);
        RecyclerView list = (RecyclerView) explorer.binding.list;
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("inner/", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        // Entering inner refreshes the list, so this waits for the new current folder and a list
        // of one child together.
        waitFor(() -> explorer.currentFolder().equals("/inner") && list.getChildCount() == 1);
        // The second button ends the explorer with the current folder, which the form then writes
        // into its path field.
        explorer.binding.secondButton.performClick();
        // The explorer's result code and intent are handed to the editor against its pending
        // request, standing in for the result delivery the runner does not perform.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, shadowOf(explorer).getResultCode(),
                shadowOf(explorer).getResultIntent());
        assertEquals("/inner", form.binding.path.getText().toString());
    }

    /**
     * A long press on the browse button tests the login against the form's host key: it passes quietly; a
     * wrong password shows the failure, and its details; another key fails before the password is sent.
     */
    @Test
    public void theSftpConnectionTestPassesOrShowsTheFailure() throws Exception {
        SftpFormFragment form = (SftpFormFragment) editor(2).form(1);
        fill(form, "secret");
        // A matching host key makes the long press go straight to the login test.
        form.binding.hostKey.setText(TestServers.hostKey(sshServer, serverFiles.resolve("hostkey")));
        // A passing test shows no dialog, so completion is detected by the server closing the
        // session.
        int sessions = closed.get();
        form.binding.browseButton.performLongClick();
        waitFor(() -> closed.get() > sessions);
        // Gives a late dialog time to be posted, then lets pending main-thread work run once more
        // before asserting there is none.
        Thread.sleep(200);
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        fill(form, "wrong");
        form.binding.browseButton.performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = message(failure);
        // The failure dialog starts with the details label text and carries the SSH library's
        // authentication error.
        assertTrue(shown, shown.startsWith(app.getString(R.string.error_details)) && shown.contains("Auth fail"));
        failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != failure);
        // The details button opens a dialog holding the part after the first blank line: for a
        // message of A, a blank line, then B, indexOf finds the break and the +2 skips both line
        // breaks, leaving B.
        assertEquals(shown.substring(shown.indexOf("\n\n") + 2), message((AlertDialog) ShadowDialog.getLatestDialog()));

        fill(form, "secret");
        form.binding.hostKey.setText(TestServers.hostKey(sshServer, serverFiles.resolve("other")));
        int sent = logins.get();
        // Kept so the wait below can tell the new failure dialog from the details dialog still
        // registered as latest.
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        form.binding.browseButton.performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != details);
        assertTrue(message((AlertDialog) ShadowDialog.getLatestDialog()).contains("HostKey has been changed"));
        // The mismatched key is rejected during key exchange, before any password reaches the
        // server.
        assertEquals(sent, logins.get());
    }

    /** The FTP form's browse lists the server's folder; a refused login shows the explorer's bar instead. */
    @Test
    public void theFtpFormBrowsesTheServerOrShowsTheRefusal() throws Exception {
        // Each password gets a fresh editor; the wrong one still opens the explorer, which reports
        // the refusal itself.
        for (String password : new String[] {"secret", "wrong"}) {
            // Position 1 selects the FTP form.
            Activity_Edit editor = editor(1);
            FtpFormFragment form = (FtpFormFragment) editor.form(1);
            form.binding.serverInput.setText("127.0.0.1");
            form.binding.portInput.setText(String.valueOf(ftpPort));
            form.binding.loginInput.setText("backup");
            form.binding.passwordInput.setText(password);
            form.binding.browseButton.performClick();
            Activity_FolderExplorer explorer = explorer(editor);
            RecyclerView list = (RecyclerView) explorer.binding.list;
            if (password.equals("secret")) {
                waitFor(() -> list.getChildCount() == 1);
                assertEquals("inner/", ((TextView) list.getChildAt(0)).getText().toString());
            } else {
                // A refused login shows no list, only the explorer's snackbar.
                waitFor(() -> explorer.findViewById(com.google.android.material.R.id.snackbar_text) != null);
                assertEquals(app.getString(R.string.Login_Failed),
                        ((TextView) explorer.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
            }
        }
    }

    /**
     * Reads the body text of a shown dialog; the dialog must be showing for its message view to be
     * found.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Types the local SFTP server's login into the form, without a host key. */
    private void fill(SftpFormFragment form, String password) {
        form.binding.host.setText("127.0.0.1");
        form.binding.port.setText(String.valueOf(sshServer.getPort()));
        form.binding.path.setText("/");
        form.binding.login.setText("backup");
        form.binding.password.setText(password);
    }

    /** The explorer the editor asked for. */
    private Activity_FolderExplorer explorer(Activity_Edit editor) throws InterruptedException {
        // peek leaves the request queued, so the result step can still take it with
        // getNextStartedActivityForResult.
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        // Built from the editor's own request, so the explorer gets the same extras the form sent.
        return Robolectric.buildActivity(Activity_FolderExplorer.class, request).setup().visible().get();
    }

    /** A new task's editor with the destination protocol at position. */
    private Activity_Edit editor(int position) throws InterruptedException {
        Activity_Edit editor = Robolectric.buildActivity(Activity_Edit.class, new Intent(app, Activity_Edit.class)).setup().visible().get();
        // Lets the setup's posted work run before the spinner is changed.
        waitFor(() -> true);
        editor.binding.destinationProtocol.setSelection(position);
        // Changing the spinner swaps the destination form; this waits until the new form exists
        // and has its view, so its binding is usable.
        waitFor(() -> editor.form(1) != null && editor.form(1).getView() != null);
        return editor;
    }
}
