package unnamed

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import androidx.room.util.performBlocking
import fr.obdalin.mirror.App
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Starts backup runs on WorkManager and posts the app's notifications. */
class Notifications {
    @JvmField val scopeDelegate: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    @JvmField val scope: Lazy<CoroutineScope> = scopeDelegate
    /** The "SERVICE" preferences (DAILY_STATS_RESET_IS_SCHEDULED, SHOULD_RUN). */
    @JvmField val preferences: Lazy<SharedPreferences> = lazy { App.instance.getSharedPreferences("SERVICE", 0) }

    /** Posts message as the notification of task id; alert makes it sound. */
    fun show(id: Int, message: String, alert: Boolean) {
        val context = App.instance
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val factory = NotificationFactory(context)
        factory.createChannel(manager, false, alert)
        val notification = NotificationCompat.Builder(context, NotificationFactory.RESULT_CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_upload_done)
            .setContentText(message)
            .setOnlyAlertOnce(!alert)
            .build()
        manager.notify(id, notification)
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

    /** Runs task id now on a Worker_Backup (one run per task at a time) and records its worker. */
    fun runBackup(id: Int, scheduled: Boolean) {
        val request = OneTimeWorkRequest.Builder(Worker_Backup::class.java)
            .setInputData(workDataOf("ID_BACKUP" to id, "SCHEDULED" to scheduled))
            .build()
        WorkManager.getInstance(App.instance).enqueueUniqueWork("BACKUP_$id", ExistingWorkPolicy.KEEP, request)
        val repository = App.instance.repository.value as BackupJob
        performBlocking(repository.copyDao.db, false, true) { connection ->
            val statement = connection.prepare("UPDATE t_backup_status SET id_worker = ?, status = 'queue' WHERE id_backup = ?")
            try {
                statement.bindText(1, request.id.toString())
                statement.bindLong(2, id.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
