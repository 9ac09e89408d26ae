package fr.obdalin.mirror.workers

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import fr.obdalin.mirror.services.Service_Notification_Permanent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.TaskCoroutine

/**
 * Runs after a scheduled backup (enqueued by BackupWorkerJob): the notification task of
 * TaskCoroutine shows the result as the NOTIFICATIONS_TYPE setting says.
 */
class Worker_Notifications(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    /** Starts the permanent notification's service. */
    inner class ServiceLauncher {
        val intent: Lazy<Intent> = lazy {
            Intent(applicationContext, Service_Notification_Permanent::class.java)
        }
    }

    val serviceLauncher = ServiceLauncher()

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) { TaskCoroutine(this@Worker_Notifications, 14)(this) } as Result

    suspend fun preBackup(): Any? = TODO("post-run notifications: a later issue")

    suspend fun postBackup(): Any? = TODO("post-run notifications: a later issue")
}
