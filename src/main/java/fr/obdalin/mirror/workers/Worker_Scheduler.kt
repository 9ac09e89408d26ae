/*
 * Starts one backup, chosen by the ID_BACKUP input, once the scheduler repository reports it idle
 * and unclaimed. A refused start ends in retry or failure, depending on RETRY_JOB. The backup is
 * launched in TaskManager's own scope and not awaited, so success only means it was started. The
 * deferred flag marks runs that gave up or went past three attempts, and reminderNotify runs after
 * each outcome that gets past the null check.
 */
package fr.obdalin.mirror.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.TaskManager
import fr.obdalin.mirror.App
import unnamed.SchedulerRepository
import unnamed.reminderNotify

class Worker_Scheduler(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    /**
     * Defaults to -1 when the input is missing, which then depends on getWorkerStatus returning
     * null for it.
     */
    val backupId = inputData.getInt("ID_BACKUP", -1)
    val retryEnabled = inputData.getBoolean("RETRY_JOB", false)
    val lazyHolder: Lazy<SchedulerRepository> = lazy { (applicationContext as App).schedulerRepository.value as SchedulerRepository }
    var deferred = false

    fun getScheduler() : SchedulerRepository {
        return lazyHolder.value
    }

    // The names the scheduled-run reminder (reminderNotify) reads.
    @get:JvmName("scheduler")
    val scheduler: SchedulerRepository get() = getScheduler()

    val context: Context get() = applicationContext

    override suspend fun doWork(): Result {
        val holder = getScheduler()
        val backup = withContext(holder.dispatcher) {
            holder.getWorkerStatus(backupId)
        }
        // This sits outside the try, so a missing backup throws IllegalArgumentException, skipping
        // both the retry logic and the reminder.
        require(backup != null)
        // runAttemptCount starts at 0, so this holds from the fifth attempt on, even when the
        // start then succeeds.
        if (runAttemptCount > 3) {
            deferred = true
        }
        try {
            // Only an idle backup that no worker holds yet may be started
            if (backup.status != "idle" || backup.workerId != null) throw Exception()
            val notifications = TaskManager()
            // Fire-and-forget: doWork returns before runBackup finishes, and errors from it are
            // not caught here.
            notifications.scope.value.launch {
                notifications.runBackup(backupId, true)
            }
            return Result.success()
        } catch (e : Exception) {
            // With RETRY_JOB true, deferred stays false unless the attempt count already set it.
            return if (retryEnabled)
                Result.retry()
            else {
                deferred = true
                Result.failure()
            }
        } finally {
            withContext(Dispatchers.IO) {
                reminderNotify(backupStats = backup)
            }
        }
    }
}
