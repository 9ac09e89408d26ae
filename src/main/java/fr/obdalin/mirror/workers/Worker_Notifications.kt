package fr.obdalin.mirror.workers

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.room.util.performSuspending
import androidx.work.WorkerParameters
import fr.obdalin.mirror.App
import fr.obdalin.mirror.R
import fr.obdalin.mirror.services.Service_Notification_Permanent
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppUtils
import unnamed.BackupRepository
import unnamed.EndpointFormatter
import unnamed.NotificationHelper
import unnamed.TaskManager
import unnamed.TaskCoroutine
import unnamed.getBackupData
import unnamed.getLastRun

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

    private val taskId: Int get() = inputData.getInt("ID_BACKUP", 0)

    private val repository: BackupRepository get() = App.instance.backupRepository.value as BackupRepository

    /** Type 1, ahead of the task's next backup: when it runs next ("Next try" after a run that did not go through). */
    suspend fun preBackup(): Any? {
        val options = repository.getBackupData(taskId).options
        val next = TaskManager().nextRunTime(taskId, options.interval, options.intervalUnit, options.hour,
            options.minute, repository.getLastRun(taskId))
        val label = if (lastResult()[0] == "success") R.string.notifications_resume_schedule_result_success
            else R.string.notifications_resume_schedule_result_failed
        val date = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(Instant.ofEpochMilli(next).atZone(ZoneId.systemDefault()))
        return show(applicationContext.getString(label) + " " + date)
    }

    /** Type 2, after the backup: the run's result, with the files it sent. */
    suspend fun postBackup(): Any? {
        val (result, files, bytes) = lastResult()
        val summary = when (result) {
            "success" -> R.string.backup_summary_done
            "warning" -> R.string.backup_summary_warning
            "cancel" -> R.string.backup_summary_cancel
            else -> R.string.backup_summary_error
        }
        return show(applicationContext.getString(summary) + " " +
            applicationContext.getString(R.string.notification_result_counts, files.toInt(), AppUtils.formatBytes(bytes.toLong())))
    }

    /** The task's last result in t_backup_result: its word, files and bytes sent. */
    private suspend fun lastResult(): List<String> = performSuspending(repository.backupStatusDao.db, true, false) { connection ->
        val statement = connection.prepare("SELECT result, files_count, files_size FROM t_backup_result WHERE id_backup = ?")
        try {
            statement.bindLong(1, taskId.toLong())
            if (statement.step()) List(3) { statement.getText(it) } else listOf("", "0", "0")
        } finally {
            statement.close()
        }
    }

    /**
     * Posts text as the task's notification (its id) on the result channel, titled with the run's
     * source and destination; with the app theme applied, the icon takes the task's icon colour.
     */
    private fun show(text: String) {
        val input = inputData
        val layout = EndpointFormatter()
        fun end(side: String): String {
            val protocol = input.getString(side + "_PROTOCOL")
            val title = if (protocol == "LOCAL") null else layout.titleFor(protocol, input.getBoolean(side + "_SSL", false), null)
            return listOfNotNull(title, input.getString(side + "_SHARE"), input.getString(side + "_PATH")).joinToString(" ")
        }
        val helper = NotificationHelper(applicationContext)
        val builder = helper.builder(false)
            .setSmallIcon(layout.iconFor(input.getString("DESTINATION_PROTOCOL"), null))
            .setContentTitle(end("SOURCE") + " → " + end("DESTINATION"))
            .setContentText(text)
        if (helper.preferences.value.getBoolean("NOTIFICATIONS_APPLY_THEME", true)) {
            builder.setColor(applicationContext.resources.getIntArray(R.array.primary2_400)[input.getInt("COLOR_ICONS", 0)])
        }
        helper.post(taskId, builder)
    }
}
