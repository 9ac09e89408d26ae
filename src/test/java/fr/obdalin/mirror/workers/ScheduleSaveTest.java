/*
 * Tests that saving a task through the editor's view model does two things. With scheduling on, it
 * enqueues one periodic Worker_Scheduler with the task's interval, network and charging
 * constraints and task id, and stores that work's id in the task's status row. With scheduling
 * off, it cancels that work and clears the stored id. Every test runs on the test WorkManager and
 * closes the databases after itself.
 */
package fr.obdalin.mirror.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.off;
import static fr.obdalin.mirror.TestTasks.query;
import static fr.obdalin.mirror.TestTasks.useTestWorkManager;
import static fr.obdalin.mirror.TestTasks.waitFor;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.TestTasks;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.BackupColors;
import unnamed.BackupOptions;
import unnamed.EditorRepository;
import unnamed.EditorViewModel;

/** Saving a task in the editor (EditorViewModel.updateSchedule) makes its periodic schedule, or drops it. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSaveTest {

    /**
     * ifnull turns a missing scheduler id into an empty string, so the check after the cancelling
     * save can use isEmpty.
     */
    private static final String SCHEDULER_ID = "SELECT ifnull(id_scheduler, '') FROM t_backup_status WHERE id_backup = ?";

    @Before
    public void setUp() {
        useTestWorkManager();
    }

    @After
    public void closeDatabases() {
        TestTasks.closeDatabases(true);
    }

    @Test
    public void savingAScheduledTaskEnqueuesItsRunsAndSavingItUnscheduledCancelsThem() throws Exception {
        // The task is stored with these options and then saved with the same ones, so the save
        // sees a scheduled task on Wi-Fi and charging.
        BackupOptions every12Hours = options(true, true, true);
        int id = TestTasks.save(0, local("/sdcard/DCIM"), local("/sdcard/Backup"), every12Hours, new BackupColors(0, 0, 0, 0));
        // The repository comes from the application, so the view model reads and writes the same
        // task that TestTasks.save stored.
        EditorViewModel vm = new EditorViewModel((EditorRepository) App.instance.editorRepository.getValue());
        // updateSchedule acts on the task bound here.
        vm.setTaskId(id);
        // This is the lower time bound for the initial-delay check. If 30 ms pass before that
        // check, the delay must lie between 12 h minus 30 ms and 12 h.
        long before = System.currentTimeMillis();

        // This blocks until updateSchedule completes, so the enqueued work can be queried right
        // away.
        save(vm, every12Hours);

        // Works are tagged with the worker's full class name; exactly one means the save enqueued
        // a single request.
        List<WorkInfo> works = WorkManager.getInstance(App.instance).getWorkInfosByTag(Worker_Scheduler.class.getName()).get();
        assertEquals(1, works.size());
        WorkInfo work = works.get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        long twelveHours = TimeUnit.HOURS.toMillis(12);
        // 12 hours is 43,200,000 ms.
        assertEquals(twelveHours, work.getPeriodicityInfo().getRepeatIntervalMillis());
        // Never run: the first run comes one interval after the save.
        assertTrue(work.getInitialDelayMillis() <= twelveHours && work.getInitialDelayMillis() >= twelveHours - (System.currentTimeMillis() - before));
        Constraints constraints = work.getConstraints();
        // Wi-Fi maps to an unmetered network and charging to requiresCharging; idle was not asked
        // for, so it stays false.
        assertEquals(NetworkType.UNMETERED, constraints.getRequiredNetworkType());
        assertTrue(constraints.requiresCharging());
        assertFalse(constraints.requiresDeviceIdle());
        // The input is read from WorkManager's own work database through off. The default of -1
        // makes a missing ID_BACKUP key fail the comparison.
        int input = off(() -> WorkManagerImpl.getInstance(App.instance).getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input.getInt("ID_BACKUP", -1));
        assertEquals(id, input);
        // The status row may be written after the save returns, so this polls until it holds this
        // work's id.
        waitFor(() -> work.getId().toString().equals(query(SCHEDULER_ID, id)));

        // Saved again with its endpoints loaded and the schedule off: the recorded schedule goes.
        vm.getSourceEndpoint().setValue(local("/sdcard/DCIM"));
        vm.getDestinationEndpoint().setValue(local("/sdcard/Backup"));
        // With scheduling off, the same save must drop the schedule it made above.
        save(vm, options(false, false, false));

        // The work is already cancelled when the save returns; only the stored id is awaited.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(App.instance).getWorkInfoById(work.getId()).get().getState());
        waitFor(() -> query(SCHEDULER_ID, id).isEmpty());
    }

    private static void save(EditorViewModel vm, BackupOptions options) throws Exception {
        // runBlocking runs the Kotlin suspend function. The lambda hands its continuation to
        // updateSchedule as the last argument, and the test thread blocks until that continuation
        // resumes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) -> vm.updateSchedule(options, completion));
    }

    /** Every 12 hours (unit position 1) when scheduled. */
    private static BackupOptions options(boolean schedule, boolean wifi, boolean charging) {
        return new BackupOptions(false, true, false, true, false, false, 0, null, true, true, true, true, true, null, null,
                null, schedule, 12, 1, null, null, wifi, charging, false);
    }
}
