/*
 * Resets the daily stats through the repository, on that repository's own dispatcher, and reports
 * success or failure to WorkManager. Whatever the outcome, the finally block then runs a follow-up
 * task on the IO dispatcher.
 */
package fr.obdalin.mirror.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import fr.obdalin.mirror.App
import kotlinx.coroutines.CoroutineScope
import unnamed.BackupFileTask
import unnamed.StatsRepository

class Worker_DailyStatsReset(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    /**
     * The cast runs on first access inside doWork's try, so an application that is not App makes
     * the run return failure instead of crashing.
     */
    val statsRepositoryDelegate: Lazy<StatsRepository> = lazy { (applicationContext as App).statsRepository.value as StatsRepository }

    override suspend fun doWork(): Result {
        try {
            val repository = statsRepositoryDelegate.value
            withContext(repository.dispatcher) {
                repository.resetDailyStats()
            }
            return Result.success()
        } catch (e: Exception) {
            // Any exception ends in failure rather than retry, so WorkManager does not rerun this
            // attempt.
            return Result.failure()
        } finally {
            // Runs after both success and failure, so the follow-up task runs on every run,
            // even when the reset threw.
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, BackupFileTask(this@Worker_DailyStatsReset, null, 21) as suspend CoroutineScope.() -> Any?)
        }
    }
}
