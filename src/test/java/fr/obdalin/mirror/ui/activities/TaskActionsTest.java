/*
 * Drives Activity_Main through Robolectric against a WorkManager test instance and real task rows,
 * checking each card and toolbar action by what it leaves behind: WorkManager entries, database
 * columns, copied files or the next started activity. Each test saves LOCAL→LOCAL tasks between
 * two temporary folders, opens the screen, waits for the cards, then clicks and polls. save,
 * waiting and card set up tasks and find their views, while works, finished and state read
 * WorkManager by the unique name "BACKUP_" + id or by request id. setUp must come before any save,
 * since every task points at the folders it creates.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.query;
import static fr.obdalin.mirror.TestTasks.sql;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.appbar.MaterialToolbar;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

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
import org.robolectric.shadows.ShadowDialog;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner;
import fr.obdalin.mirror.workers.Worker_Backup;
import unnamed.BackupCardBinding;
import unnamed.BackupColors;
import unnamed.BackupOptions;
import unnamed.TaskCardHolder;
import unnamed.TaskDragCallback;

/** The task actions of Activity_Main's cards and toolbar, through WorkManager's test instance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class TaskActionsTest {

    /**
     * Gives each test its own source and destination folders, so one test's copies never show up
     * in another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Context for every WorkManager lookup in the helpers below.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private Path source;
    private Path destination;

    @Before
    public void setUp() throws Exception {
        // Installed before any activity is built, so the work that clicks enqueue runs inside the
        // test and can be queried.
        useTestWorkManager();
        source = temp.newFolder("source").toPath();
        destination = temp.newFolder("destination").toPath();
        // One five-byte file, so a finished copy can be checked by its content.
        Files.write(source.resolve("a.txt"), "alpha".getBytes(StandardCharsets.UTF_8));
        TestTasks.storageAccess(AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void closeDatabases() {
        // The tests that install the test WorkManager pass true here, while TaskCardsTest passes
        // false.
        TestTasks.closeDatabases(true);
    }

    @Test
    public void startNowRunsTheTaskAndItsCardShowsTheResult() throws Exception {
        // The returned row id is also the card's item id and part of its unique work name.
        int id = save(0);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        // waitFor polls because the cards may appear only after setup returns; every holder lookup
        // waits for the expected child count first.
        waitFor(() -> list.getChildCount() == 1);

        card(list, id).launchButton.performClick();

        // Waits on the card rather than on WorkManager, so the result must also reach the card's
        // title.
        waitFor(() -> card(list, id).titleText.getText().toString().startsWith(main.getString(R.string.card_result_success)));
        assertEquals("alpha", new String(Files.readAllBytes(destination.resolve("a.txt")), StandardCharsets.UTF_8));
        // The click enqueued unique work "BACKUP_" + id, and its single entry must have succeeded.
        assertEquals(WorkInfo.State.SUCCEEDED, works("BACKUP_" + id).get(0).getState());
    }

    @Test
    public void atLowBatteryStartNowWarnsAndEnqueuesNothing() throws Exception {
        int id = save(0);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // A sticky battery broadcast of level 10 on scale 100, discharging, means 10 %. It is sent
        // before the click so the start check can read it.
        main.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 1);

        card(list, id).launchButton.performClick();
        // No work is expected, so there is nothing to wait for; idle only lets posted actions run
        // before the empty check.
        idle();

        assertTrue(works("BACKUP_" + id).isEmpty());
    }

    /** Off Wi-Fi (Robolectric's network is mobile), only a Wi-Fi-only task's start warns; OK opens the Wi-Fi settings. */
    @Test
    public void startingAWifiOnlyTaskOffWifiWarns() throws Exception {
        int plain = save(0);
        int wifiOnly = save(1);
        // Only the second task gets the Wi-Fi-only column, so the two clicks differ in that one
        // option.
        sql("UPDATE t_backup_data SET opt_const_wifi = 1 WHERE id = ?", wifiOnly);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 2);

        card(list, plain).launchButton.performClick();
        // Letting the plain run end first means a warning from it would already be showing when
        // the null check runs.
        waitFor(() -> finished("BACKUP_" + plain));
        assertNull(ShadowDialog.getLatestDialog());

        card(list, wifiOnly).launchButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is checked as a literal, while the message comes from resources.
        assertEquals("No Wi-Fi", ((TextView) warning.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(main.getString(R.string.wifi_warning_text), ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button must start the Wi-Fi settings screen, read from the shadow's queue
        // of started intents.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** A task whose work waits for the charger: stop cancels that work. */
    @Test
    public void stopCancelsTheRunningWork() throws Exception {
        int id = save(0);
        // Queued before the screen opens, so the card first shows the task as having a live work.
        OneTimeWorkRequest waiting = waiting(id);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 1);

        // On a task whose status is 'queue', the same button that starts a run stops it.
        card(list, id).launchButton.performClick();

        // Polled by request id, since this request was enqueued without the unique name.
        waitFor(() -> state(waiting) == WorkInfo.State.CANCELLED);
    }

    /** A task left in the editor: its first button opens the editor; left again, the task is idle and starts. */
    @Test
    public void aTaskLeftInTheEditorOpensFromItsFirstButton() throws Exception {
        int id = save(0);
        sql("UPDATE t_backup_status SET status = 'edit' WHERE id_backup = ?1", id);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 1);

        card(list, id).launchButton.performClick();
        // Instead of a run, the click starts the editor with the task id in PARAM_BACKUP_ID; the
        // -1 default makes a missing extra fail the check.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(id, opened.getIntExtra("PARAM_BACKUP_ID", -1));
        // The editor is built from the very intent the card sent, so it opens the same task.
        ActivityController<Activity_Edit> editor = Robolectric.buildActivity(Activity_Edit.class, opened).setup().visible();
        idle();
        editor.get().binding.closeButton.performClick();
        editor.pause().stop().destroy();
        // The wait reads expectedStatus on the holder: closing and tearing down the editor must
        // bring the task back to "idle".
        waitFor(() -> "idle".equals(((TaskCardHolder) list.findViewHolderForItemId(id)).expectedStatus));

        card(list, id).launchButton.performClick();
        waitFor(() -> finished("BACKUP_" + id));
    }

    @Test
    public void stopAllCancelsEveryRunningWork() throws Exception {
        // Both tasks get a waiting request, so two works are live when stop-all is clicked.
        OneTimeWorkRequest first = waiting(save(0));
        OneTimeWorkRequest second = waiting(save(1));
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 2);

        // R.id.backup_webdav is the toolbar item that stops every task.
        shadowOf(main).clickMenuItem(R.id.backup_webdav);

        waitFor(() -> state(first) == WorkInfo.State.CANCELLED && state(second) == WorkInfo.State.CANCELLED);
    }

    @Test
    public void startAllEnqueuesEveryTask() throws Exception {
        int first = save(0);
        int second = save(1);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 2);

        // R.id.backup_listing is the start-all item; both tasks' unique works must end.
        shadowOf(main).clickMenuItem(R.id.backup_listing);

        waitFor(() -> finished("BACKUP_" + first) && finished("BACKUP_" + second));
    }

    /** A long press on start all opens the colour groups; a pick starts that group's tasks, again when picked again. */
    @Test
    public void pickingAColourGroupStartsOnlyItsTasks() throws Exception {
        int first = save(0);
        // Colours (1, 1, 1, 1) against the default (0, 0, 0, 0) put the two tasks in separate
        // groups, hence the spinner count of 2.
        int second = save(1, new BackupColors(1, 1, 1, 1));
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        Custom_ReSpinner spinner = main.findViewById(R.id.messageSpinner);
        waitFor(() -> spinner.getCount() == 2);
        // Idling before the check shows that filling the spinner starts no task.
        idle();
        assertTrue(works("BACKUP_" + first).isEmpty() && works("BACKUP_" + second).isEmpty());

        ((MaterialToolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.backup_listing).getActionView().performLongClick();
        // After the long click, position 1 is the second task's group, so selecting it starts only
        // that task.
        spinner.setSelection(1);
        waitFor(() -> finished("BACKUP_" + second));
        // The first run's id is kept so the next wait can tell a new run from the old one.
        UUID run = works("BACKUP_" + second).get(0).getId();
        // Picking the same position again must start a second run under the same unique name.
        spinner.setSelection(1);
        waitFor(() -> finished("BACKUP_" + second) && !run.equals(works("BACKUP_" + second).get(0).getId()));
        assertTrue(works("BACKUP_" + first).isEmpty());

        // At 12 %, discharging, picking the first task's group must enqueue nothing.
        main.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 12)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        spinner.setSelection(0);
        idle();
        assertTrue(works("BACKUP_" + first).isEmpty());
    }

    @Test
    public void disableAndEnableChangeTheTaskAndItsCard() throws Exception {
        int id = save(0);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 1);

        // The same button disables and then enables: the title shows the state, and isDisabled
        // stores it as 1 or 0.
        card(list, id).enableButton.performClick();
        waitFor(() -> main.getString(R.string.card_disabled).contentEquals(card(list, id).titleText.getText()));
        assertEquals("1", query("SELECT isDisabled FROM t_backup_data WHERE id = ?", id));

        card(list, id).enableButton.performClick();
        waitFor(() -> main.getString(R.string.card_result_none).contentEquals(card(list, id).titleText.getText()));
        assertEquals("0", query("SELECT isDisabled FROM t_backup_data WHERE id = ?", id));
    }

    @Test
    public void deleteAsksAndRemovesTheTaskOnlyOnConfirm() throws Exception {
        int id = save(0);
        int next = save(1);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 2);

        // The first delete is refused with the negative button, so the row must still be there.
        card(list, id).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", query("SELECT COUNT(*) FROM t_backup_data WHERE id = ?", id));

        // The second delete is confirmed with the positive button.
        card(list, id).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // Both the task row and its status row must be gone; ?1 binds the one id in both
        // subqueries.
        assertEquals("0", query("SELECT (SELECT COUNT(*) FROM t_backup_data WHERE id = ?1) + (SELECT COUNT(*) FROM t_backup_status WHERE id_backup = ?1)", id));
        // The remaining task moves up from position 1 to 0, keeping positions counted from 0.
        assertEquals("0", query("SELECT position FROM t_backup_data WHERE id = ?", next));
    }

    @Test
    public void aDraggedCardKeepsItsNewPlace() throws Exception {
        int first = save(0);
        int second = save(1);
        int third = save(2);
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 3);

        // Calls the drag callback directly with adapter positions 0 and 2, as dragging the first
        // card to the last place would.
        new TaskDragCallback(controller.get()).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        // The first task, moved from 0 to 2, must have its new position stored.
        waitFor(() -> "2".equals(query("SELECT position FROM t_backup_data WHERE id = ?", first)));

        // The screen is destroyed and rebuilt so the order read below comes from the database and
        // not from the old adapter.
        controller.pause().stop().destroy();
        Activity_Main again = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView order = again.findViewById(R.id.content_main);
        waitFor(() -> order.getChildCount() == 3);
        // Expected order is second, third, first: each of the other two moved up one place.
        assertEquals(second, ((TaskCardHolder) order.findViewHolderForAdapterPosition(0)).record.id);
        assertEquals(third, ((TaskCardHolder) order.findViewHolderForAdapterPosition(1)).record.id);
        assertEquals(first, ((TaskCardHolder) order.findViewHolderForAdapterPosition(2)).record.id);
    }

    /** A run of task id, queued and waiting for the charger. */
    private OneTimeWorkRequest waiting(int id) throws Exception {
        // A one-time Worker_Backup request that needs charging; nothing in these tests meets that
        // constraint, so it stays enqueued.
        OneTimeWorkRequest waiting = new OneTimeWorkRequest.Builder(Worker_Backup.class)
                .setConstraints(new Constraints.Builder().setRequiresCharging(true).build()).build();
        // getResult().get() blocks until the enqueue is stored, so the status row below never
        // names an unknown work.
        WorkManager.getInstance(app).enqueue(waiting).getResult().get();
        // Links the task to that request: status 'queue' with the request's UUID in id_worker.
        sql("UPDATE t_backup_status SET status = 'queue', id_worker = ?2 WHERE id_backup = ?1", id, waiting.getId().toString());
        return waiting;
    }

    private List<WorkInfo> works(String name) {
        try {
            // Checked exceptions become AssertionError so the helper can be called inside waitFor
            // lambdas.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Its run was enqueued and has ended (the test's WorkManager closes with the test). */
    private boolean finished(String name) {
        List<WorkInfo> infos = works(name);
        // An empty list means never enqueued; isFinished is true for SUCCEEDED, FAILED and
        // CANCELLED alike, so this does not tell success from failure.
        return !infos.isEmpty() && infos.get(0).getState().isFinished();
    }

    private WorkInfo.State state(OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static BackupCardBinding card(RecyclerView list, int id) {
        // Works because item ids are task ids; a card not yet laid out gives null and the field
        // read throws, hence the waits on child count.
        return ((TaskCardHolder) list.findViewHolderForItemId(id)).binding;
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of running the main looper with 20 ms pauses, about 200 ms in all, give
        // background threads time to post their results to the main thread.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A LOCAL→LOCAL task at position. */
    private int save(int position) throws Exception {
        // The default colours (0, 0, 0, 0) put every such task in one group.
        return save(position, new BackupColors(0, 0, 0, 0));
    }

    /** A LOCAL→LOCAL task at position, its card in colors. */
    private int save(int position, BackupColors colors) throws Exception {
        // Fixed options with the schedule and Wi-Fi-only flags off, so a start is never held back
        // by them.
        BackupOptions options = new BackupOptions(false, true, false, true, false, false, 0, null, true, true, true, true, true, null, null, null,
                false, 1, 1, null, null, false, false, false);
        return TestTasks.save(position, local(source.toString()), local(destination.toString()), options, colors);
    }

}
