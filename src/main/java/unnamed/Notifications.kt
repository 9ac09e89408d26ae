package unnamed

import android.content.SharedPreferences
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import androidx.room.util.performSuspending
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fr.obdalin.mirror.App
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The task manager: starts and stops backup runs on WorkManager and records them on the tasks. */
class Notifications {
    @JvmField val scopeDelegate: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    @JvmField val scope: Lazy<CoroutineScope> = scopeDelegate
    /** The "SERVICE" preferences (DAILY_STATS_RESET_IS_SCHEDULED, SHOULD_RUN). */
    @JvmField val preferences: Lazy<SharedPreferences> = lazy { App.instance.getSharedPreferences("SERVICE", 0) }

    /** The backup worker's repository, where a task's run is recorded and reset. */
    @JvmField val workStateHolder: BackupJob = App.instance.repository.value as BackupJob

    /**
     * Stops task id's run: its work workId is cancelled when it is enqueued or running; otherwise
     * (it has ended, or workId names no work) the task's status goes back to idle (force: with its
     * progress cleared, as the user asked it).
     */
    fun show(id: Int, workId: String?, force: Boolean) {
        scopeDelegate.value.launch { CancelWorkCoroutine(workId ?: "", this@Notifications, id, force)(this) }
    }

    /** Task id has no run going on: its status turns idle and its work id is forgotten (force: its progress too). */
    suspend fun handleInactiveWork(id: Int, force: Boolean) {
        performSuspending(workStateHolder.copyDao.db, false, true, BackupTask(id, if (force) 12 else 13))
    }

    /** The time of a scheduled task's next run after its last one (lastRun, null when it never ran). */
    fun nextRunTime(id: Int, interval: Int, unit: Int, hour: Int?, minute: Int?, lastRun: Long?): Long =
        TODO("scheduling: a later issue")

    // A task's schedule (bare: scheduling is a later job): cancel drops the periodic work workId,
    // schedule records the new one.
    fun cancel(id: Int, workId: String, keepReminder: Boolean): Unit = TODO("scheduling: a later issue")

    fun schedule(id: Int, workId: String): Unit = TODO("scheduling: a later issue")

    /** Shows on task id's status notification whether its destination keeps taking files (active). */
    fun update(id: Int, active: Boolean): Unit = TODO("task status notification: a later issue")

    /** Runs task id now on a Worker_Backup (one run per task at a time), recording its work first. */
    suspend fun runBackup(id: Int, scheduled: Boolean) {
        val request = OneTimeWorkRequest.Builder(Worker_Backup::class.java)
            .setInputData(workDataOf("ID_BACKUP" to id, "SCHEDULED" to scheduled))
            .build()
        withContext(workStateHolder.dispatcher) {
            performSuspending(workStateHolder.copyDao.db, false, true) { connection ->
                CopyFunction(request.id.toString(), id, 0).transform(connection)
                CopyFunction("queue", id, 2).transform(connection)
            }
        }
        WorkManager.getInstance(App.instance).enqueueUniqueWork("BACKUP_$id", ExistingWorkPolicy.KEEP, request)
    }
}
