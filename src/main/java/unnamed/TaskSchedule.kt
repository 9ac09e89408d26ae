package unnamed

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import fr.obdalin.mirror.App
import fr.obdalin.mirror.workers.Worker_Scheduler
import java.util.concurrent.TimeUnit

/**
 * Schedules task id: a Worker_Scheduler every interval units (0 days, 1 hours, 2 minutes), first at
 * its next run time after lastDate, under its constraints (Wi-Fi: an unmetered network), and
 * records the work on the task.
 */
fun TaskManager.scheduleTask(
    id: Int,
    interval: Int,
    unit: Int,
    hour: Int?,
    minute: Int?,
    wifi: Boolean,
    charging: Boolean,
    idle: Boolean,
    lastDate: Long?,
) {
    val delay = nextRunTime(id, interval, unit, hour, minute, lastDate) - System.currentTimeMillis()
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(if (wifi) NetworkType.UNMETERED else NetworkType.NOT_REQUIRED)
        .setRequiresCharging(charging)
        .setRequiresDeviceIdle(idle)
        .build()
    val request = PeriodicWorkRequest.Builder(Worker_Scheduler::class.java, interval.toLong(), scheduleUnit(unit))
        .setInitialDelay(maxOf(delay, 0L), TimeUnit.MILLISECONDS)
        .setConstraints(constraints)
        .setInputData(workDataOf("ID_BACKUP" to id))
        .build()
    // One schedule per task: a schedule it still had is replaced.
    WorkManager.getInstance(App.instance)
        .enqueueUniquePeriodicWork("SCHEDULE_$id", ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request)
    schedule(id, request.id.toString())
    // From the first schedule on, the scheduled runs' statistics start again each day.
    CoroutineLauncher.launch(scope.value, null, null, MirrorTaskCoroutine(this, true, null), 3)
}

/** Drops task id's schedule, the periodic work schedulerId. */
fun TaskManager.cancelSchedule(id: Int, schedulerId: String) {
    cancel(id, schedulerId, false)
}
