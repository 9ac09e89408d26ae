package fr.obdalin.mirror.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BackupFileTask
import unnamed.LazyValue
import unnamed.Worker_DailyStatsResetRunner

class Worker_DailyStatsReset(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    val lazyHolder: LazyValue<Worker_DailyStatsResetRunner> = LazyValue { Worker_DailyStatsResetRunner(applicationId = this) }

    override suspend fun doWork(): Result {
        try {
            val runner = lazyHolder.value
            withContext(runner.dispatcher) {
                runner.resetDailyStats()
            }
            return Result.success()
        } catch (e: Exception) {
            // Any exception ends this run as failed, and it is not retried.
            return Result.failure()
        } finally {
            // Runs after both success and failure, so the backup task is created on every run,
            // even when the reset threw.
            withContext(Dispatchers.IO) {
                BackupFileTask(applicationContext = this@Worker_DailyStatsReset)
            }
        }
    }
}
