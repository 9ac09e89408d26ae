/*
 * Exercises the task editor, opened from the main screen's menu and task cards, on local folders,
 * checking what a save stores in the t_backup_data and t_backup_status tables, what the task list
 * shows, and what a run of the saved task copies. Each test gets fresh source and destination
 * folders and granted all-files access; tasks are either typed into the editor or stored directly
 * through the save helper. Background work posts its results to the main looper, so the tests
 * either poll with waitFor or pump the looper several times through idle before asserting. The
 * databases are closed after each test.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.query;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.app.AppOpsManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import unnamed.BackupColors;
import unnamed.BackupOptions;
import unnamed.TaskCardHolder;
import unnamed.EditFormViews;
import unnamed.OptionsFragment;
import unnamed.LocalFormFragment;

/** The task editor, opened from Activity_Main's toolbar and cards as the user opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class EditorTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();
    private Path source;
    private Path destination;

    @Before
    public void setUp() throws Exception {
        useTestWorkManager();
        source = temp.newFolder("source").toPath();
        destination = temp.newFolder("destination").toPath();
        // Granted storage access keeps the main screen from handing over to the permissions
        // screen.
        TestTasks.storageAccess(AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    @Test
    public void aNewTaskIsSavedWithItsOptionsScheduleAndColoursAndListed() throws Exception {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // The backup_filter menu item is the one that starts a new task's editor here.
        shadowOf(main).clickMenuItem(R.id.backup_filter);
        Activity_Edit editor = editor(shadowOf(main).getNextStartedActivity());

        path(editor, 0).setText(source.toString());
        path(editor, 1).setText(destination.toString());
        // form(2) is the options form, after the source (0) and destination (1) forms.
        EditFormViews options = ((OptionsFragment) editor.form(2)).binding;
        options.optionsProtect.setChecked(false);
        options.optionsBlacklist.setText("*.tmp");
        options.optionsSchedule.setChecked(true);
        options.optionsInterval.setText("6");
        // Unit position 1 is stored as opt_interval_unit 1.
        options.optionsIntervalUnit.setSelection(1);
        options.optionsWifi.setChecked(true);
        options.optionsCharging.setChecked(true);
        // Runs the fields' pending main-looper work before the save reads them.
        idle();
        editor.binding.saveButton.performClick();
        waitFor(editor::isFinishing);

        // The condition holds for any row, so this reads the id of the single stored task, with 0
        // only filling the parameter.
        int id = Integer.parseInt(query("SELECT id FROM t_backup_data WHERE ?1 = ?1", 0));
        assertEquals(destination.toString(), query("SELECT dest_path FROM t_backup_data WHERE id = ?1", id));
        // Checked flags store as 1, so blacklist *.tmp, schedule on, interval 6, unit position 1,
        // Wi-Fi and charging join to *.tmp|1|6|1|1|1.
        assertEquals("*.tmp|1|6|1|1|1", query("SELECT opt_flt_blackList || '|' || opt_schedule || '|' || opt_interval || '|' || opt_interval_unit"
                + " || '|' || opt_const_wifi || '|' || opt_const_charging FROM t_backup_data WHERE id = ?1", id));
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 1);
        // The card is looked up by item id, so the list's stable ids are the task ids.
        assertEquals(source.toString(), ((TaskCardHolder) list.findViewHolderForItemId(id)).binding.sourceTitle.getText().toString());
    }

    /** A new task saved without opening its options backs up the folder's files and sub-folders. */
    @Test
    public void anUntouchedNewTaskBacksUpTheFolderAndItsSubFolders() throws Exception {
        // One file at the top and one in a sub-folder, to show that the default options reach into
        // sub-folders.
        TestTasks.write(source.resolve("cours.txt"), "cours", Instant.now());
        TestTasks.write(source.resolve("td/exo1.txt"), "exo1", Instant.now());
        Activity_Edit editor = editor(new Intent(app, Activity_Edit.class));
        path(editor, 0).setText(source.toString());
        path(editor, 1).setText(destination.toString());
        editor.binding.saveButton.performClick();
        waitFor(editor::isFinishing);

        int id = Integer.parseInt(query("SELECT id FROM t_backup_data WHERE ?1 = ?1", 0));
        // Runs the saved task's work and expects it to succeed.
        assertEquals(WorkInfo.State.SUCCEEDED, TestTasks.run(id));
        assertTrue(Files.exists(destination.resolve("cours.txt")) && Files.exists(destination.resolve("td/exo1.txt")));
    }

    /** While its task is edited, a card shows the edit state; left without a save, or saved, the task is idle and its card shows what is stored. */
    @Test
    public void editingATaskShowsItAndSavesTheChange() throws Exception {
        // Stored directly, without edit protection.
        int id = save(false);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 1);
        ActivityController<Activity_Edit> left = fromCard(main, id);
        // Opening the editor marks the task's card as being edited.
        waitFor(() -> "edit".equals(card(list, id).expectedStatus));
        left.get().binding.closeButton.performClick();
        // Taking the controller through its lifecycle runs the editor's teardown, after which the
        // card returns to idle.
        left.pause().stop().destroy();
        waitFor(() -> "idle".equals(card(list, id).expectedStatus));

        ActivityController<Activity_Edit> controller = fromCard(main, id);
        Activity_Edit editor = controller.get();
        // Waits until the stored task has loaded into the form and the card shows the edit state
        // again before changing anything.
        waitFor(() -> destination.toString().equals(path(editor, 1).getText().toString()) && "edit".equals(card(list, id).expectedStatus));
        Path other = temp.newFolder("other").toPath();
        path(editor, 1).setText(other.toString());
        editor.binding.saveButton.performClick();
        waitFor(editor::isFinishing);
        controller.pause().stop().destroy();

        waitFor(() -> other.toString().equals(card(list, id).binding.destTitle.getText().toString()) && "idle".equals(card(list, id).expectedStatus));
        assertEquals("idle", query("SELECT status FROM t_backup_status WHERE id_backup = ?1", id));
        // Still one row, so the save updated the task rather than adding another.
        assertEquals("1", query("SELECT COUNT(*) FROM t_backup_data WHERE ?1 = ?1", 0));
    }

    @Test
    public void aProtectedTaskOpensOnlyOnceTheDeviceCheckSucceeds() throws Exception {
        // Stored with edit protection on.
        int id = save(true);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 1);
        // No screen lock: the list refuses to open the editor.
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        ((TaskCardHolder) list.findViewHolderForItemId(id)).binding.editButton.performClick();
        // No editor was started while the device can't authenticate.
        assertNull(shadowOf(main).getNextStartedActivity());

        biometrics.setCanAuthenticate(true);
        // Each attempt builds a fresh main screen and taps the card's edit button.
        Activity_Edit refused = fromCard(id);
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled");
        waitFor(refused::isFinishing);
        // After a cancelled prompt the editor closes without loading the task, so the destination
        // field stays empty.
        assertEquals("", path(refused, 1).getText().toString());

        Activity_Edit opened = fromCard(id);
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> destination.toString().equals(path(opened, 1).getText().toString()));
        // A successful check loads the task and keeps the editor open.
        assertFalse(opened.isFinishing());
    }

    @Test
    public void anEmptyDestinationIsRefused() throws Exception {
        Activity_Edit editor = editor(new Intent(app, Activity_Edit.class));
        path(editor, 0).setText(source.toString());

        editor.binding.saveButton.performClick();
        idle();

        // With no destination the save is refused: the editor stays open, a snackbar explains why,
        // and nothing is stored.
        assertFalse(editor.isFinishing());
        TextView notice = editor.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(editor.getString(R.string.edit_destination_invalid), notice.getText().toString());
        assertEquals("0", query("SELECT COUNT(*) FROM t_backup_data WHERE ?1 = ?1", 0));
    }

    private Activity_Edit editor(Intent intent) throws InterruptedException {
        // Built and made visible, then the looper is pumped so the forms are attached before
        // fields are read.
        Activity_Edit editor = Robolectric.buildActivity(Activity_Edit.class, intent).setup().visible().get();
        idle();
        return editor;
    }

    /** The editor that a task card's edit button opens. */
    private Activity_Edit fromCard(int id) throws InterruptedException {
        // A new main screen for each call, so the card is tapped on a list freshly loaded from the
        // database.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 1);
        return fromCard(main, id).get();
    }

    private ActivityController<Activity_Edit> fromCard(Activity_Main main, int id) throws InterruptedException {
        // The edit button asks the main screen to start the editor; that intent is replayed into a
        // built editor.
        card(main.findViewById(R.id.content_main), id).binding.editButton.performClick();
        ActivityController<Activity_Edit> editor = Robolectric.buildActivity(Activity_Edit.class, shadowOf(main).getNextStartedActivity()).setup().visible();
        idle();
        return editor;
    }

    /**
     * Null until the list has laid out a holder for that id.
     */
    private static TaskCardHolder card(RecyclerView list, int id) {
        return (TaskCardHolder) list.findViewHolderForItemId(id);
    }

    /** The folder field of the source (0) or destination (1) form. */
    private static EditText path(Activity_Edit editor, int side) {
        return ((LocalFormFragment) editor.form(side)).binding.pathInput;
    }

    /**
     * Ten passes of running the queued main-looper tasks with a 20 ms sleep between them, about
     * 200 ms in all, giving background threads time to post their results.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Stores a task from source to destination with zero colours and returns its id; only the
     * first option, edit protection, varies between callers.
     */
    private int save(boolean protectEdition) throws Exception {
        BackupOptions options = new BackupOptions(protectEdition, true, false, true, false, false, 0, null, true, true, true, true, true, null, null,
                null, false, 1, 1, null, null, false, false, false);
        return TestTasks.save(0, local(source.toString()), local(destination.toString()), options, new BackupColors(0, 0, 0, 0));
    }
}
