package unnamed

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import fr.obdalin.mirror.App
import kotlinx.coroutines.coroutineScope

// Helpers of the backup run: the log's section titles, the task's row and its results.

/** Starts a section of the run's log with a bold title line. */
fun RunLog.header(title: String) = append("<b>$title</b>", true)

/** A run's result and figures in t_backup_result, with the end's date (SuccessSaveCoroutine); the task turns idle. */
suspend fun BackupRepository.saveSuccess(id: Int, result: String, date: Long, filesCount: Int, filesSize: Long, orphansCount: Int, orphansSize: Long) =
    coroutineScope { SuccessSaveCoroutine(this@saveSuccess, id, result, date, filesCount, filesSize, orphansCount, orphansSize)(this) }

/** A run's result and figures, keeping the date of the last run that went through (FailureSaveCoroutine); the task turns idle. */
suspend fun BackupRepository.saveFailure(id: Int, result: String, filesCount: Int, filesSize: Long, orphansCount: Int, orphansSize: Long) =
    coroutineScope { FailureSaveCoroutine(this@saveFailure, id, result, filesCount, filesSize, orphansCount, orphansSize)(this) }

/** The date of the task's last run that went through (BackupTask op 8). */
suspend fun BackupRepository.getLastRun(id: Int): Long? = performSuspending(backupResultDao.db, true, false, BackupTask(id, 8)) as Long?

/** The task's t_backup_data row (BackupTask op 3); a missing row throws. */
suspend fun BackupRepository.getBackupData(id: Int): BackupData =
    performSuspending(backupDataDao.db, true, false, BackupTask(id, 3)) as BackupData

// The scheduled-run reminder's (reminderNotify, ReminderNotifyWork.kt) helpers.

/** The task's scheduled-run statistics of the day (BackupTask op 10). */
val BackupData.scheduledStats: BackupStats
    get() = performBlocking((App.instance.schedulerRepository.value as SchedulerRepository).backupScheduledStatsDao.db, true, false, BackupTask(id, 10)) as BackupStats

/** The date the reminder gives as the task's latest run, with the day's totals at hand: lastDate, or now when it never ran. */
fun TaskManager.lastRunOrNow(
    backupId: Int, filesCount: Int, filesSize: Long, orphansCount: Int, orphansSize: Long,
    success: Int, warning: Int, failed: Int, lastDate: Long?,
): Long = lastDate ?: System.currentTimeMillis()

/** Posts the gathered title and text as notification id on the results channel. */
fun RunLog.sendNotification(id: Int) {
    val context = App.instance
    val manager = context.getSystemService(NotificationManager::class.java)!!
    NotificationFactory(context).createChannel(manager, false, true)
    val notification = NotificationCompat.Builder(context, NotificationFactory.RESULT_CHANNEL)
        .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
        .setContentTitle(lines.getOrNull(0))
        .setContentText(lines.getOrNull(1))
        .setStyle(NotificationCompat.BigTextStyle().bigText(lines.getOrNull(1)))
        .setAutoCancel(true)
        .build()
    manager.notify(id, notification)
}
