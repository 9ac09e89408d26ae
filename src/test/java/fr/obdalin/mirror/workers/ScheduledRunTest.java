/*
 * Drives Worker_Scheduler and Worker_DailyStatsReset on a scheduled task that setUp saves with one
 * file in a temporary source. Each scheduler run is enqueued as a one-time request carrying the
 * task id and a retry flag, then polled until it settles. The test then checks the state the run
 * ends in, the unique backup work, the stats row, the reminder notification and the copied file.
 * The reset test seeds nonzero stats, checks they are zeroed, and checks that the reset
 * re-enqueues itself under its unique name.
 */
package fr.obdalin.mirror.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.query;
import static fr.obdalin.mirror.TestTasks.sql;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import unnamed.BackupColors;
import unnamed.BackupOptions;

/** Scheduled runs: Worker_Scheduler starts an idle task, retries or reminds for a busy one; the daily statistics reset. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledRunTest {

    /**
     * A fresh folder for each test keeps source and destination files from leaking between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Path source;
    private Path destination;
    private int id;

    @Before
    public void setUp() throws Exception {
        useTestWorkManager();
        source = temp.newFolder("source").toPath();
        destination = temp.newFolder("destination").toPath();
        Files.write(source.resolve("a.txt"), "alpha".getBytes(StandardCharsets.UTF_8));
        BackupOptions daily = new BackupOptions(false, true, false, true, false, false, 0, null, true, true, true, true, true, null, null,
                null, true, 1, 0, 3, 0, false, false, false);
        // Every test and helper uses this id: as the scheduler's input, in the SQL, and as the
        // notification id.
        id = TestTasks.save(0, local(source.toString()), local(destination.toString()), daily, new BackupColors(0, 0, 0, 0));
    }

    @After
    public void closeDatabases() {
        // Idling the main looper lets work posted to the main thread during the test run before
        // the databases close.
        shadowOf(Looper.getMainLooper()).idle();
        TestTasks.closeDatabases(true);
    }

    @Test
    public void anIdleTaskIsBackedUp() throws Exception {
        // An idle task makes the scheduler succeed and start a backup.
        assertEquals(WorkInfo.State.SUCCEEDED, schedulerRun(false));

        // The backup runs as unique work named BACKUP_ plus the task id. The test waits for
        // exactly one such run and for it to succeed.
        waitFor(() -> works("BACKUP_" + id).size() == 1 && works("BACKUP_" + id).get(0).getState() == WorkInfo.State.SUCCEEDED);
        assertTrue(Files.exists(destination.resolve("a.txt")));
        // The stats row records one active run.
        waitFor(() -> "1".equals(query("SELECT active FROM t_backup_scheduled_stats WHERE id_backup = ?1", id)));
    }

    @Test
    public void aBusyTaskIsRetriedWithRetryJobElseRemindedAndCounted() throws Exception {
        // Marking the task running makes the scheduler see it as busy.
        sql("UPDATE t_backup_status SET status = 'running' WHERE id_backup = ?1", id);

        // With RETRY_JOB set, the run ends ENQUEUED after an attempt, which is how a retry shows.
        // No reminder is posted and the canceled count stays 0.
        assertEquals(WorkInfo.State.ENQUEUED, schedulerRun(true));
        assertNull(notification());
        assertEquals("0", query("SELECT canceled FROM t_backup_scheduled_stats WHERE id_backup = ?1", id));

        // Without retry, the run fails, posts a reminder under the task's id and counts one
        // canceled run. It starts no backup, as the empty unique work shows.
        assertEquals(WorkInfo.State.FAILED, schedulerRun(false));
        Notification reminder = notification();
        assertNotNull(reminder);
        assertEquals(App.instance.getString(R.string.backup_task_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        waitFor(() -> "1".equals(query("SELECT canceled FROM t_backup_scheduled_stats WHERE id_backup = ?1", id)));
        assertEquals(0, works("BACKUP_" + id).size());
    }

    @Test
    public void theDailyResetZeroesTheDayAndComesBackTomorrow() throws Exception {
        // Every column is nonzero, so each column's reset can be seen.
        sql("UPDATE t_backup_scheduled_stats SET active = 1, files_count = 4, success = 2, canceled = 1 WHERE id_backup = ?1", id);
        // getResult().get() waits only for the enqueue, not for the run, so the checks below poll.
        WorkManager.getInstance(App.instance).enqueue(OneTimeWorkRequest.from(Worker_DailyStatsReset.class)).getResult().get();

        // Joining the four columns with '|' gives one string: all four must read 0.
        waitFor(() -> "0|0|0|0".equals(query("SELECT active || '|' || files_count || '|' || success || '|' || canceled FROM t_backup_scheduled_stats"
                + " WHERE id_backup = ?1", id)));
        // The reset enqueues itself again as unique work named DAILY_STATS_RESET, which waits in
        // ENQUEUED for its next run.
        waitFor(() -> works("DAILY_STATS_RESET").size() == 1 && works("DAILY_STATS_RESET").get(0).getState() == WorkInfo.State.ENQUEUED);
        assertEquals(true, App.instance.getSharedPreferences("SERVICE", 0).getBoolean("DAILY_STATS_RESET_IS_SCHEDULED", false));
    }

    /** Runs Worker_Scheduler once for the task and gives the state its run ends in. */
    private WorkInfo.State schedulerRun(boolean retry) throws Exception {
        // The worker reads the task id from ID_BACKUP and the retry choice from RETRY_JOB.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(Worker_Scheduler.class)
                .setInputData(new Data.Builder().putInt("ID_BACKUP", id).putBoolean("RETRY_JOB", retry).build()).build();
        WorkManager manager = WorkManager.getInstance(App.instance);
        manager.enqueue(request).getResult().get();
        waitFor(() -> {
            try {
                WorkInfo info = manager.getWorkInfoById(request.getId()).get();
                // The wait stops at a finished state, or at ENQUEUED once at least one attempt has
                // run. ENQUEUED with zero attempts is a request not yet started, so it keeps the
                // wait going.
                return info.getState().isFinished() || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0;
            } catch (Exception e) {
                // The future's checked exceptions are rethrown unchecked, out of the condition.
                throw new IllegalStateException(e);
            }
        });
        // The state is read again after the wait.
        return manager.getWorkInfoById(request.getId()).get().getState();
    }

    private static List<WorkInfo> works(String name) {
        try {
            // The list holds every work under the unique name and is empty when there is none, as
            // the busy-task test expects.
            return WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Notification notification() {
        // The reminder is found only if it was posted with the task id as its notification id.
        return shadowOf(App.instance.getSystemService(NotificationManager.class)).getNotification(id);
    }
}
