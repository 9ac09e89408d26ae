/*
 * Exercises the task editor's destination forms end to end under Robolectric, on a tall screen
 * configuration, after useTestWorkManager and with storage access set to MODE_ALLOWED. One test
 * saves a task through each protocol's form, reads the stored columns back with SQL and reopens
 * the task to see the fields decoded; another leaves the server empty and expects neither browsing
 * nor saving. The autofill test gates saved servers on a shadowed biometric check, and the last
 * test walks the folder browser and feeds its result back to the local form. Results between
 * activities are handed over by hand through Robolectric shadows, and the main looper is pumped
 * explicitly.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.query;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.app.Activity;
import android.app.AppOpsManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import unnamed.BackupColors;
import unnamed.BackupEndpoint;
import unnamed.BackupOptions;
import unnamed.NfsFormFragment;
import unnamed.FtpFormFragment;
import unnamed.SftpFormFragment;
import unnamed.WebDavFormFragment;
import unnamed.LocalFormFragment;
import unnamed.SmbFormFragment;

/** The editor's server forms, their saved servers (autofill) and the folder browser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class EditorFormsTest {

    /**
     * Each test gets a fresh real folder on disk to act as the task's source.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static final BackupOptions OPTIONS = new BackupOptions(false, true, false, true, false, false, 0, null, true, true, true, true, true,
            null, null, null, false, 1, 1, null, null, false, false, false);

    private final App app = (App) RuntimeEnvironment.getApplication();
    private Path source;

    @Before
    public void setUp() throws Exception {
        // WorkManager is swapped for its test version and storage access is allowed before any
        // editor is built.
        useTestWorkManager();
        source = temp.newFolder("source").toPath();
        TestTasks.storageAccess(AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    /** Each protocol's form, its fields in the order of values (host, port or share…, path, login, password…). */
    private static EditText[] fields(Activity_Edit editor, String protocol) {
        // Form 1 is the destination form, whose fragment class changes with the selected protocol;
        // any protocol not named below is treated as NFS.
        Object form = editor.form(1);
        switch (protocol) {
            case "FTP": {
                FtpFormFragment f = (FtpFormFragment) form;
                return new EditText[]{f.binding.serverInput, f.binding.portInput, f.binding.pathInput, f.binding.loginInput, f.binding.passwordInput};
            }
            case "SFTP": {
                SftpFormFragment f = (SftpFormFragment) form;
                return new EditText[]{f.binding.host, f.binding.port, f.binding.path, f.binding.login, f.binding.password, f.binding.hostKey};
            }
            case "SMB": {
                SmbFormFragment f = (SmbFormFragment) form;
                return new EditText[]{f.binding.serverField, f.binding.shareField, f.binding.pathField, f.binding.loginField, f.binding.passwordField,
                        f.binding.domainField};
            }
            case "WDAV": {
                WebDavFormFragment f = (WebDavFormFragment) form;
                return new EditText[]{f.binding.serverInput, f.binding.portInput, f.binding.pathInput, f.binding.loginInput, f.binding.passwordInput};
            }
            default: {
                NfsFormFragment f = (NfsFormFragment) form;
                return new EditText[]{f._binding.nfsServer, f._binding.nfsShare, f._binding.nfsPath, f._binding.nfsUid,
                        f._binding.nfsGid};
            }
        }
    }

    private static String b64(String text) {
        // Standard base64 of the text's bytes in the default charset, the same encoding the
        // expected stored columns are written with.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    @Test
    public void eachServerFormIsSavedAsItsProtocolReadsItAndComesBackDecoded() throws Exception {
        // The expected rows show what saving does to the input. Host, login, password, host key,
        // uid and gid are stored base64-encoded, and a path without a leading slash gains one.
        // SFTP's empty port is stored as 22, FTP stores 1 for its ticked TLS box while WebDAV
        // stores 0, and the columns a protocol lacks stay null and show empty.
        String[][] cases = {
                // protocol, typed values (as fields() orders them), then the stored
                // server|port|share|domain|path|login|password|hostKey|uid|gid|ssl
                {"FTP", "ftp.test|2121|backup|user|secret", b64("ftp.test") + "|2121|||/backup|" + b64("user") + "|" + b64("secret") + "||||1"},
                {"SFTP", "sftp.test||/backup|user|secret|sftp.test ssh-ed25519 AAAA",
                        b64("sftp.test") + "|22|||/backup|" + b64("user") + "|" + b64("secret") + "|" + b64("sftp.test ssh-ed25519 AAAA") + "|||"},
                {"SMB", "smb.test|share|/backup|user|secret|WORKGROUP", b64("smb.test") + "||share|WORKGROUP|/backup|" + b64("user") + "|" + b64("secret") + "||||"},
                {"WDAV", "dav.test|8443|backup|user|secret", b64("dav.test") + "|8443|||/backup|" + b64("user") + "|" + b64("secret") + "||||0"},
                {"NFS", "nfs.test|export|/backup|1000|100", b64("nfs.test") + "||export||/backup||||" + b64("1000") + "|" + b64("100") + "|"},
        };
        for (String[] c : cases) {
            String protocol = c[0];
            // A fresh new-task editor is opened per protocol, with the temporary folder typed as
            // its local source.
            Activity_Edit editor = editor(new Intent(app, Activity_Edit.class));
            ((LocalFormFragment) editor.form(0)).binding.pathInput.setText(source.toString());
            // The spinner position is the protocol's index in edit_protocol_codes, so this follows
            // that array's order.
            editor.binding.destinationProtocol.setSelection(Arrays.asList(app.getResources().getStringArray(R.array.edit_protocol_codes)).indexOf(protocol));
            idle();
            // A limit of -1 keeps every empty value, so SFTP's blank port still sits at index 1
            // and the values stay aligned with fields().
            String[] typed = c[1].split("\\|", -1);
            EditText[] fields = fields(editor, protocol);
            for (int i = 0; i < typed.length; i++) {
                fields[i].setText(typed[i]);
            }
            if (protocol.equals("FTP")) {
                ((FtpFormFragment) editor.form(1)).binding.sslBox.setChecked(true);
            }
            editor.binding.saveButton.performClick();
            // Saving finishes the editor, and the test waits for that before reading the table.
            waitFor(editor::isFinishing);

            // The always-true ?1 = ?1 only gives the helper's bound argument a place; MAX(id)
            // picks the task just saved.
            int id = Integer.parseInt(query("SELECT MAX(id) FROM t_backup_data WHERE ?1 = ?1", 0));
            // IFNULL turns each missing column into an empty string, so the joined row lines up
            // field by field with the expected text. The protocol prefix on both sides names the
            // failing case.
            assertEquals(protocol, protocol + "|" + c[2], protocol + "|" + query("SELECT IFNULL(dest_server, '') || '|' || IFNULL(dest_port, '') || '|' || IFNULL(dest_share, '')"
                    + " || '|' || IFNULL(dest_domain, '') || '|' || dest_path || '|' || IFNULL(dest_login, '') || '|' || IFNULL(dest_password, '') || '|'"
                    + " || IFNULL(dest_hostKey, '') || '|' || IFNULL(dest_uid, '') || '|' || IFNULL(dest_gid, '') || '|' || IFNULL(dest_ssl, '')"
                    + " FROM t_backup_data WHERE id = ?1", id));

            // Reopening with the saved id loads the task into a second editor, marked as not
            // protected.
            Activity_Edit edited = editor(new Intent(app, Activity_Edit.class).putExtra("PARAM_BACKUP_ID", id).putExtra("PARAM_IS_PROTECTED", false));
            // Loading is asynchronous, so the wait holds until the reopened editor shows the same
            // form class with its first field filled.
            waitFor(() -> edited.form(1).getClass() == editor.form(1).getClass() && fields(edited, protocol)[0].length() > 0);
            EditText[] shown = fields(edited, protocol);
            for (int i = 0; i < typed.length; i++) {
                // For example, FTP's typed path "backup" shows as "/backup", and SFTP's blank port
                // shows as "22"; every other field shows exactly as typed.
                String expected = i == 2 && !typed[i].startsWith("/") ? "/" + typed[i] : typed[i].isEmpty() ? "22" : typed[i];
                assertEquals(protocol + " field " + i, expected, shown[i].getText().toString());
            }
        }
    }

    @Test
    public void aServerFormWithoutItsServerNeitherBrowsesNorSaves() throws Exception {
        String[] codes = app.getResources().getStringArray(R.array.edit_protocol_codes);
        for (String protocol : new String[]{"FTP", "SFTP", "SMB", "WDAV", "NFS"}) {
            // Kept as a controller so the editor can be destroyed at the end of each round.
            ActivityController<Activity_Edit> controller = Robolectric.buildActivity(Activity_Edit.class, new Intent(app, Activity_Edit.class)).setup().visible();
            Activity_Edit editor = controller.get();
            idle();
            ((LocalFormFragment) editor.form(0)).binding.pathInput.setText(source.toString());
            editor.binding.destinationProtocol.setSelection(Arrays.asList(codes).indexOf(protocol));
            idle();
            Object form = editor.form(1);
            // Each form exposes its browse button under its own binding, NFS's under _binding.
            View browse = protocol.equals("NFS") ? ((NfsFormFragment) form)._binding.nfsBrowse
                    : form instanceof FtpFormFragment ? ((FtpFormFragment) form).binding.browseButton
                    : form instanceof SftpFormFragment ? ((SftpFormFragment) form).binding.browseButton
                    : form instanceof SmbFormFragment ? ((SmbFormFragment) form).binding.browseButton
                    : ((WebDavFormFragment) form).binding.browseButton;
            browse.performClick();
            idle();
            // Without a server, browsing starts no activity and shows a snackbar, worded
            // separately for NFS.
            assertNull(protocol, shadowOf(editor).getNextStartedActivity());
            TextView notice = editor.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(protocol, editor.getString(protocol.equals("NFS") ? R.string.nfs_host_missing : R.string.form_host_missing), notice.getText().toString());

            editor.binding.saveButton.performClick();
            idle();
            // Saving is refused too: the editor stays open.
            assertFalse(protocol, editor.isFinishing());
            // Its bars leave with it, so the next editor's bar shows at once.
            controller.pause().stop().destroy();
            idle();
        }
        // After all five protocols, no task row has been written.
        assertEquals("0", query("SELECT COUNT(*) FROM t_backup_data WHERE ?1 = ?1", 0));
    }

    @Test
    public void aSavedServerFillsTheFormOnlyOnceTheDeviceCheckPasses() throws Exception {
        // An FTPS destination whose host, login and password are stored encoded, as saving would
        // leave them.
        BackupEndpoint saved = new BackupEndpoint("FTP", b64("saved.test"), null, null, "/saved", 2121, true, null, b64("user"), b64("secret"), null, null);
        TestTasks.save(0, TestTasks.local(source.toString()), saved, OPTIONS, new BackupColors(0, 0, 0, 0));
        // Robolectric's shadow lets the test decide whether a biometric check is available.
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));

        // No device check available: the form offers no saved server, and the screen closes at once.
        biometrics.setCanAuthenticate(false);
        Activity_Edit editor = ftpEditor();
        FtpFormFragment form = (FtpFormFragment) editor.form(1);
        assertEquals(View.GONE, form.binding.autofillButton.getVisibility());
        Intent request = new Intent(app, Activity_Autofill.class).putExtra("PARAM_PROTOCOL", "FTP");
        Activity_Autofill refused = Robolectric.buildActivity(Activity_Autofill.class, request).setup().get();
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        biometrics.setCanAuthenticate(true);
        editor = ftpEditor();
        form = (FtpFormFragment) editor.form(1);
        // An effectively final copy for the lambda, since form is reassigned later.
        FtpFormFragment shownForm = form;
        waitFor(() -> shownForm.binding.autofillButton.getVisibility() == View.VISIBLE);
        // The device check fails, after the screen was turned while it showed: the new screen closes with nothing chosen.
        autofill(editor, form);
        // Recreating the autofill screen stands for turning the device; the error then reaches the
        // recreated activity's prompt.
        Activity_Autofill failed = autofillScreen.recreate().get();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled");
        waitFor(failed::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        // Nothing was listed, since the check never passed.
        assertEquals(0, ((RecyclerView) failed.binding.recycler).getChildCount());

        // It passes: the saved server, listed decoded (an FTPS one with TLS) and chosen in the list, fills the form decoded.
        Activity_Autofill passed = autofill(editor, form);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        RecyclerView list = (RecyclerView) passed.binding.recycler;
        waitFor(() -> list.getChildCount() == 1);
        // The encoded host is listed decoded, with a TLS prefix because the saved endpoint has TLS
        // on.
        assertEquals("TLS saved.test:2121", ((TextView) list.getChildAt(0).findViewById(R.id.autofill_item_server)).getText().toString());
        list.getChildAt(0).performClick();
        assertTrue(passed.isFinishing());
        // Robolectric does not route results between activities, so the editor receives the
        // autofill screen's code and intent by hand, keyed by the request it started.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, shadowOf(passed).getResultCode(),
                shadowOf(passed).getResultIntent());
        idle();
        // The form now holds the decoded server, port, login and password, and the TLS box is
        // ticked.
        assertEquals("saved.test|2121|user|secret|true", form.binding.serverInput.getText() + "|" + form.binding.portInput.getText() + "|"
                + form.binding.loginInput.getText() + "|" + form.binding.passwordInput.getText() + "|" + form.binding.sslBox.isChecked());
    }

    @Test
    public void theFolderBrowserReturnsTheChosenLocalFolderIntoTheLocalForm() throws Exception {
        Path inner = temp.newFolder("source", "inner").toPath();
        Activity_Edit editor = editor(new Intent(app, Activity_Edit.class));
        EditText path = ((LocalFormFragment) editor.form(0)).binding.pathInput;
        path.setText(source.toString());
        // Clicking the path field opens the folder browser for a result.
        path.performClick();
        // peek leaves the request queued, so getNextStartedActivityForResult can still take it
        // when the result is fed back.
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        Activity_FolderExplorer explorer = Robolectric.buildActivity(Activity_FolderExplorer.class, request).setup().visible().get();
        RecyclerView list = (RecyclerView) explorer.binding.list;
        // The typed folder is listed below its parent (".."), then its folder is opened.
        waitFor(() -> { idleOnce(); return list.getChildCount() == 2; });
        assertEquals("inner/", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        // Inside the empty inner folder, only the parent entry remains.
        waitFor(() -> { idleOnce(); return explorer.currentFolder().equals(inner.toString()) && list.getChildCount() == 1; });

        ((View) explorer.binding.secondButton).performClick();
        // The second button confirmed the folder on show and closed the browser.
        assertTrue(explorer.isFinishing());
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, shadowOf(explorer).getResultCode(),
                shadowOf(explorer).getResultIntent());
        assertEquals(inner.toString(), path.getText().toString());
    }

    private static void idleOnce() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity_Edit ftpEditor() throws InterruptedException {
        Activity_Edit editor = editor(new Intent(app, Activity_Edit.class));
        // Position 1 of the protocol spinner gives the FTP form, which the callers' casts rely on.
        editor.binding.destinationProtocol.setSelection(1);
        idle();
        return editor;
    }

    /** The autofill screen last opened. */
    private ActivityController<Activity_Autofill> autofillScreen;

    /** Presses the form's autofill button and opens the screen it asks for, up to its device-check prompt. */
    private Activity_Autofill autofill(Activity_Edit editor, FtpFormFragment form) throws InterruptedException {
        form.binding.autofillButton.performClick();
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals("FTP", request.getStringExtra("PARAM_PROTOCOL"));
        // Kept in the field so a test can recreate this screen later.
        autofillScreen = Robolectric.buildActivity(Activity_Autofill.class, request).setup();
        // The prompt appears asynchronously; waiting for it lets the caller fail or pass the
        // current session through ShadowBiometricPrompt.
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        return autofillScreen.get();
    }

    private Activity_Edit editor(Intent intent) throws InterruptedException {
        Activity_Edit editor = Robolectric.buildActivity(Activity_Edit.class, intent).setup().visible().get();
        idle();
        return editor;
    }

    private static void idle() throws InterruptedException {
        // Alternating idle passes with 20 ms sleeps lets tasks posted during a sleep run too; ten
        // rounds wait about 200 ms in all.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
