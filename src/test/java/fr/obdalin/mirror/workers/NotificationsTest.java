/*
 * These tests run local-to-local backup tasks and check what the app shows through Robolectric
 * shadows. The NotificationManager shadow is looked up by task id, the app shadow records service
 * starts and stops, and WorkManager unique work is named BACKUP_<id> and NOTIFICATION_<id>. Runs
 * are started by calling TaskManager.runBackup inside runBlocking, and the tests poll with
 * waitFor. The NOTIFICATIONS_TYPE value in the SETTINGS preferences decides what follows a
 * scheduled run. After each test the main looper is drained before the databases close.
 */
package fr.obdalin.mirror.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.off;
import static fr.obdalin.mirror.TestTasks.query;
import static fr.obdalin.mirror.TestTasks.sql;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.foreground.SystemForegroundService;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import fr.obdalin.mirror.services.Service_Notification_Permanent;
import fr.obdalin.mirror.ui.activities.Activity_Main;
import fr.obdalin.mirror.ui.activities.Activity_Settings;
import unnamed.BackupColors;
import unnamed.BackupOptions;
import unnamed.TaskCardHolder;
import unnamed.TaskManager;

/** A run's progress notification and its cancel action, the notification after a scheduled run by type, the permanent notification, a task's status notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final App app = App.instance;
    /**
     * The SETTINGS preferences hold NOTIFICATIONS_TYPE, which notificationAfterRun sets before
     * each run.
     */
    private final SharedPreferences settings = App.instance.getSharedPreferences("SETTINGS", 0);
    /**
     * Its shadow is queried with the task id as the notification id.
     */
    private final NotificationManager manager = App.instance.getSystemService(NotificationManager.class);
    private Path source;
    private Path destination;

    @Before
    public void setUp() throws Exception {
        useTestWorkManager();
        source = temp.newFolder("source").toPath();
        destination = temp.newFolder("destination").toPath();
    }

    @After
    public void closeDatabases() {
        // Pending main-thread work runs before the databases close under it.
        shadowOf(Looper.getMainLooper()).idle();
        TestTasks.closeDatabases(true);
    }

    /** WorkManager's foreground service (started here as Android starts it) shows the run's progress; its cancel action stops the run. */
    @Test
    public void aRunShowsItsProgressAndItsCancelActionStopsIt() throws Exception {
        // A named pipe holds the run on its file until something writes to it.
        Path pipe = source.resolve("pipe");
        // mkfifo is an external command, so the test requires it to exit with 0; opening the pipe
        // for reading blocks until a writer opens it.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.toString()).start().waitFor());
        int id = save(false);
        start(id, false);

        // The service is built with the first start request the app made for it, as Android would
        // deliver it.
        ServiceController<SystemForegroundService> service = Robolectric.buildService(SystemForegroundService.class, started(SystemForegroundService.class))
                .create().startCommand(0, 1);
        Notification progress = shadowOf(manager).getNotification(id);
        // The title joins the source and destination paths with an arrow.
        assertEquals(source + " → " + destination, progress.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_cancel), progress.actions[0].title.toString());

        // Firing the first action's PendingIntent queues a cancel request for the foreground
        // service.
        progress.actions[0].actionIntent.send();
        // The service takes the app's requests in order, up to the cancel action's.
        Intent request;
        // Each queued request is handed to the service in order, until the cancel request itself
        // has been delivered.
        do {
            request = started(SystemForegroundService.class);
            service.get().onStartCommand(request, 0, 2);
        } while (!"ACTION_CANCEL_WORK".equals(request.getAction()));
        // First the work is cancelled, but the worker is still blocked on the pipe.
        waitFor(() -> runs("BACKUP_" + id).get(0).getState() == WorkInfo.State.CANCELLED);
        // Opening the pipe for writing and closing it unblocks the reader, so the run can end and
        // store its result; the thread is a daemon so that a stuck open cannot keep the JVM alive.
        Thread writer = new Thread(() -> {
            try {
                new FileOutputStream(pipe.toFile()).close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        writer.setDaemon(true);
        writer.start();
        waitFor(() -> "cancel".equals(query("SELECT result FROM t_backup_result WHERE id_backup = ?", id)));
    }

    /** After a scheduled run: type 1 tells the next run, 2 the result, 3 starts the permanent notification, 0 does nothing. */
    @Test
    public void aScheduledRunNotifiesAsTheTypeSays() throws Exception {
        Files.write(source.resolve("a.txt"), "alpha".getBytes(StandardCharsets.UTF_8));
        // A scheduled task, so each run leaves notification work for the chosen type.
        int id = save(true);

        // Type 0 posts nothing and schedules no NOTIFICATION_ work.
        assertNull(notificationAfterRun(id, 0));
        assertTrue(runs("NOTIFICATION_" + id).isEmpty());
        Files.write(source.resolve("b.txt"), "bravo".getBytes(StandardCharsets.UTF_8));
        // a.txt was already copied by the first run, so only b.txt is sent: 1 file and 5 bytes.
        assertEquals("Backup done 1 files sent (5 B)", notificationAfterRun(id, 2));
        String next = notificationAfterRun(id, 1);
        assertTrue(next, next.startsWith(app.getString(R.string.notifications_resume_schedule_result_success) + " "));
        // Type 3 posts no per-task notification but asks for the permanent notification's service
        // instead.
        assertNull(notificationAfterRun(id, 3));
        assertNotNull(started(Service_Notification_Permanent.class));
    }

    /** The settings' notification type starts the permanent notification's service (type 3) or stops it; the service shows it. */
    @Test
    public void theNotificationTypeStartsOrStopsThePermanentNotification() throws Exception {
        ActivityController<Activity_Settings> screen = Robolectric.buildActivity(Activity_Settings.class).setup();
        // Selecting type 3 requests the permanent service; that start intent is captured so it can
        // start the service later.
        screen.get().binding.notificationSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = started(Service_Notification_Permanent.class);
        // Switching to type 1 stops that service.
        screen.get().binding.notificationSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Service_Notification_Permanent.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        screen.pause().stop().destroy();

        Service_Notification_Permanent service = Robolectric.buildService(Service_Notification_Permanent.class, start).create().startCommand(0, 1).get();
        Notification permanent = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notification_permanent_text), permanent.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Service_Notification_Permanent.notificationId, shadowOf(service).getLastForegroundNotificationId());
    }

    /** The enable action on a running task shows the task's status notification with its progress. */
    @Test
    public void enablingARunningTaskShowsItsStatusNotification() throws Exception {
        TestTasks.storageAccess(AppOpsManager.MODE_ALLOWED);
        int id = save(false);
        // The task is disabled and its status is set to a copy in progress, so the enable click
        // acts on a running task.
        sql("UPDATE t_backup_data SET isDisabled = 1 WHERE id = ?1", id);
        sql("UPDATE t_backup_status SET status = 'copy', progress_current = 1, progress_confirmed = 4 WHERE id_backup = ?1", id);
        ActivityController<Activity_Main> screen = Robolectric.buildActivity(Activity_Main.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.content_main);
        // Wait until the task's card is bound before clicking it.
        waitFor(() -> list.getChildCount() == 1);

        ((TaskCardHolder) list.findViewHolderForItemId(id)).binding.enableButton.performClick();
        waitFor(() -> shadowOf(manager).getNotification(id) != null);
        // The progress is progress_current over progress_confirmed as a percentage: 1 of 4 gives
        // 25.
        assertEquals(25, shadowOf(manager).getNotification(id).extras.getInt(Notification.EXTRA_PROGRESS));
        screen.pause().stop().destroy();
    }

    /** Runs task id on schedule under the notification type, then the notification work it leaves: gives the notification's text. */
    private String notificationAfterRun(int id, int type) throws Exception {
        // commit writes the setting synchronously, so it is in place before the run reads it.
        settings.edit().putInt("NOTIFICATIONS_TYPE", type).commit();
        // Earlier notifications are cleared so they cannot be mistaken for this run's.
        manager.cancelAll();
        start(id, true);
        waitFor(() -> !runs("BACKUP_" + id).isEmpty() && runs("BACKUP_" + id).get(0).getState().isFinished());
        // The notification work waits 2.5 s.
        for (int i = 0; i < 200 && !runs("NOTIFICATION_" + id).isEmpty() && !runs("NOTIFICATION_" + id).get(0).getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        Notification shown = shadowOf(manager).getNotification(id);
        return shown == null ? null : shown.extras.getString(Notification.EXTRA_TEXT);
    }

    private int save(boolean scheduled) throws Exception {
        // The scheduled flag goes into the options; every other value is the same for each task
        // saved here.
        BackupOptions options = new BackupOptions(false, true, false, true, false, false, 0, null, true, true, true, true, true, null, null,
                null, scheduled, 1, 0, 3, 0, false, false, false);
        return TestTasks.save(0, local(source.toString()), local(destination.toString()), options, new BackupColors(0, 0, 0, 0));
    }

    private static void start(int id, boolean scheduled) throws Exception {
        // runBackup is a suspend function, so it is called through runBlocking with the
        // coroutine's continuation.
        off(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) -> new TaskManager().runBackup(id, scheduled, completion)));
    }

    /** The next start of service that the app asked for. */
    private Intent started(Class<?> service) throws InterruptedException {
        // A one-element array lets the polling lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll consumes the next recorded start; starts of other services are dropped.
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && intent.getComponent().getClassName().equals(service.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static List<WorkInfo> runs(String name) {
        try {
            // Checked exceptions from the future's get are rethrown unchecked, so the method can
            // be used inside lambdas.
            return WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
