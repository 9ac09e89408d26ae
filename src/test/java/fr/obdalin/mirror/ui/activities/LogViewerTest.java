/*
 * Checks the log viewer for one stored task. Logs are written through the run's own log writer,
 * run to completion with runBlocking, and then read back by Activity_Logs, opened either from the
 * task's card or with the task id as an extra. Each log file is named after its run's start time,
 * and the viewer shows one run per page, newest first, with a pager and a page count in the title.
 * A retention setting limits how many files are kept, and a task with no log file shows a message
 * instead of a list.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import unnamed.BackupColors;
import unnamed.BackupOptions;
import unnamed.TaskCardHolder;
import unnamed.LogEntry;
import unnamed.TaskCoroutine;

/** A task's run logs, written by the backup run's log writer, in the viewer its card opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LogViewerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();
    private int id;

    @Before
    public void setUp() throws Exception {
        useTestWorkManager();
        TestTasks.storageAccess(AppOpsManager.MODE_ALLOWED);
        BackupOptions options = new BackupOptions(false, true, false, true, false, false, 0, null, true, true, true, true, true, null, null, null,
                false, 1, 1, null, null, false, false, false);
        // One task with fresh local folders; its id names the folder its logs are written into.
        id = TestTasks.save(0, local(temp.newFolder("s").toString()), local(temp.newFolder("d").toString()), options, new BackupColors(0, 0, 0, 0));
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    @Test
    public void theCardOpensItsRunsNewestFirstAndPagesToTheOlder() throws Exception {
        // Start times 1000 and 2000 make two runs, the later one being the newest.
        write(1000L, "first run", "<font color=red><b>[Error]</b> first failed</font>");
        write(2000L, "second run");
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.content_main);
        waitFor(() -> cards.getChildCount() == 1);

        ((TaskCardHolder) cards.findViewHolderForItemId(id)).binding.root.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity_Logs logs = Robolectric.buildActivity(Activity_Logs.class, opened).setup().get();
        RecyclerView list = (RecyclerView) logs.binding.list;

        // Page 1 of 2 holds only the newest run.
        waitFor(() -> lines(list).equals(Arrays.asList("second run")));
        assertEquals(View.VISIBLE, logs.binding.pagerView.getVisibility());
        assertEquals(logs.getString(R.string.logs_page, 1, 2), logs.getTitle().toString());

        // The second button pages to the older run.
        logs.binding.secondButton.performClick();
        // The stored line's markup is shown without its tags, so the text reads [Error] first
        // failed.
        waitFor(() -> lines(list).equals(Arrays.asList("first run", "[Error] first failed")));
        assertEquals(logs.getString(R.string.logs_page, 2, 2), logs.getTitle().toString());
    }

    @Test
    public void theRetentionRemovesTheOldestFiles() throws Exception {
        // commit rather than apply, so the setting is stored before the writes below read it.
        app.getSharedPreferences("SETTINGS", 0).edit().putInt("LOGS_RETENTION", 1).commit();
        write(1000L, "first run");
        write(2000L, "second run");

        // With a retention of 1, the second write drops the older file; files are named by start
        // time, so only 2000.log remains.
        assertEquals(Arrays.asList("2000.log"), Arrays.asList(new File(app.getFilesDir(), id + "/logs").list()));
        Activity_Logs logs = Robolectric.buildActivity(Activity_Logs.class, new Intent(app, Activity_Logs.class).putExtra("PARAM_BACKUP_ID", id)).setup().get();
        waitFor(() -> lines((RecyclerView) logs.binding.list).equals(Arrays.asList("second run")));
        // A single page hides the pager.
        assertEquals(View.GONE, logs.binding.pagerView.getVisibility());
    }

    @Test
    public void aTaskWithoutLogsSaysSo() throws Exception {
        Activity_Logs logs = Robolectric.buildActivity(Activity_Logs.class, new Intent(app, Activity_Logs.class).putExtra("PARAM_BACKUP_ID", id)).setup().get();
        TextView message = (TextView) logs.binding.messageView;
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(logs.getString(R.string.logs_missing), message.getText().toString());
        // The message comes with no rows in the list.
        assertFalse(((RecyclerView) logs.binding.list).getChildCount() > 0);
    }

    /** One run's log, through the run's own writer (TaskCoroutine 7). */
    @SuppressWarnings("unchecked")
    private void write(long startTime, String... lines) throws InterruptedException {
        // runBlocking returns only once the write has finished, so the file exists before any
        // viewer opens.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new TaskCoroutine(id, new LogEntry(startTime, Arrays.asList(lines))));
    }

    /** The lines the list shows once its frames have run (their clock is the looper's). */
    private static List<String> lines(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.log_line_text)).getText().toString());
        }
        return shown;
    }
}
