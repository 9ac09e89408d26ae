/*
 * Opens Activity_Main on tasks saved straight into the database and checks what each card, the
 * colour-group spinner and the first-use tips show, and that a status row updated while the screen
 * is open reaches its card. An empty database is checked too: the empty-state text shows, with no
 * cards and no footer. Unlike the other screen tests, no WorkManager test instance is installed,
 * and start grants storage access before each activity is built.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.sql;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.app.AppOpsManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner;
import unnamed.BackupCardBinding;
import unnamed.BackupColors;
import unnamed.BackupEndpoint;
import unnamed.BackupOptions;
import unnamed.TaskCardHolder;

/** Activity_Main shows the saved tasks as cards that follow the database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class TaskCardsTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // false here, where the tests using the WorkManager test instance pass true.
        TestTasks.closeDatabases(false);
    }

    /** Three tasks in two colour groups: a protected one, a scheduled one and one already run. */
    @Test
    public void savedTasksShowAsCardsThatFollowTheDatabase() throws Exception {
        // Colours (1, 1, 1, 1) here and on the third task make one group and (2, 3, 2, 2) the
        // other, so the spinner counts 2.
        int local = save(local("/sdcard/DCIM"), local("/sdcard/Backup"), options(true, false), new BackupColors(1, 1, 1, 1));
        // An FTP destination: its card shows the protocol as title and "TLS /music" as subtitle.
        int ftp = save(local("/sdcard/Music"), new BackupEndpoint("FTP", "aG9zdA==", null, null, "/music", 21, true, null, null, null, null, null),
                options(false, true), new BackupColors(2, 3, 2, 2));
        int third = save(local("/sdcard/Docs"), local("/sdcard/Copy"), options(false, false), new BackupColors(1, 1, 1, 1));
        // A stored success of 3 files and 2048 bytes, which the card shows as "3 files (2.0 KiB)".
        sql("UPDATE t_backup_result SET result = 'success', date = 1700000000000, files_count = 3, files_size = 2048 WHERE id_backup = ?", third);

        Activity_Main main = start();
        RecyclerView list = main.findViewById(R.id.content_main);
        waitFor(() -> list.getChildCount() == 3);

        BackupCardBinding first = card(list, local);
        assertEquals("/sdcard/DCIM", first.sourceTitle.getText().toString());
        assertEquals("/sdcard/Backup", first.destTitle.getText().toString());
        // A local source has no subtitle, so that view is hidden.
        assertEquals(View.GONE, first.sourceSubtitle.getVisibility());
        assertEquals(View.VISIBLE, first.protectedBadge.getVisibility());
        assertEquals(View.GONE, first.scheduleBadge.getVisibility());
        // Never run, so the title shows the no-result text.
        assertEquals(main.getString(R.string.card_result_none), first.titleText.getText().toString());
        BackupCardBinding second = card(list, ftp);
        assertEquals("FTP", second.destTitle.getText().toString());
        assertEquals("TLS /music", second.destSubtitle.getText().toString());
        assertEquals(View.VISIBLE, second.scheduleBadge.getVisibility());
        assertTrue(card(list, third).titleText.getText().toString().startsWith(main.getString(R.string.card_result_success)));
        assertTrue(card(list, third).subtitleText.getText().toString().startsWith("3 files (2.0 KiB)"));
        Custom_ReSpinner groups = main.findViewById(R.id.messageSpinner);
        assertEquals(2, groups.getCount());
        // First-use tips: the edit tip, and with more than one task the group tip; start-all shows.
        assertTrue(main.findViewById(R.id.upload_dialog_btn_done).isShown() && main.findViewById(R.id.upload_dialog_btn_retry).isShown());
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.backup_listing).isVisible());

        // A run's status written by the worker shows on its card while the screen is open.
        sql("UPDATE t_backup_status SET status = 'copy', progress_current = 50, progress_confirmed = 200, progress_detail_1 = 'a.txt' WHERE id_backup = ?", third);
        // The status row is written after the screen opened, so the card must follow the table
        // rather than a snapshot taken at start.
        waitFor(() -> card(list, third).titleText.getText().toString().equals(main.getString(R.string.card_state_copy)));
        BackupCardBinding running = card(list, third);
        // 50 of 200 confirmed is 25 %, so the bar shows progress_current as a percentage of
        // progress_confirmed.
        assertEquals(25, running.progressBar.getProgress());
        assertEquals("a.txt", running.subtitleText.getText().toString());
        // With cards present, the empty-state view stays hidden.
        assertFalse(main.findViewById(R.id.tv_loading).isShown());
    }

    @Test
    public void anEmptyDatabaseShowsTheEmptyState() throws Exception {
        Activity_Main main = start();
        View empty = main.findViewById(R.id.tv_loading);
        // With no rows, that view ends up showing the main_empty text.
        waitFor(() -> main.getString(R.string.main_empty).contentEquals(((android.widget.TextView) empty).getText()));
        assertTrue(empty.isShown());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.content_main)).getChildCount());
        assertFalse(main.findViewById(R.id.view_footer).isShown());
    }

    private Activity_Main start() {
        // Set before building, so the screen opens with storage access allowed.
        TestTasks.storageAccess(AppOpsManager.MODE_ALLOWED);
        return Robolectric.buildActivity(Activity_Main.class).setup().get();
    }

    private static BackupCardBinding card(RecyclerView list, int id) {
        // Relies on item ids being task ids; a card not laid out yet gives null and the field read
        // throws.
        return ((TaskCardHolder) list.findViewHolderForItemId(id)).binding;
    }

    /**
     * Only the first flag (edit protection) and the seventeenth (schedule) vary between tasks.
     */
    private static BackupOptions options(boolean protectEdition, boolean schedule) {
        return new BackupOptions(protectEdition, true, false, true, false, false, 0, null, true, true, true, true, true, null, null, null,
                schedule, 1, 1, null, null, false, false, false);
    }

    private static int save(BackupEndpoint from, BackupEndpoint to, BackupOptions options, BackupColors colors) throws Exception {
        // Every task is saved at position 0.
        return TestTasks.save(0, from, to, options, colors);
    }

}
