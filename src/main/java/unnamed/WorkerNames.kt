package unnamed

import android.content.SharedPreferences
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineDispatcher

// The names the backup iteration (BackupWorkerCoroutine) reads the task and the worker's helpers under.

/** The destination's orphan rule: opt_orph_folder and opt_orph_action (0 keep, 1 move to the folder, 2 delete). */
fun BackupData.destination(): BackupOptions = options
val BackupOptions.folderName: String? get() = orphanFolder
fun BackupOptions.type(): Int = orphanAction

/** The endpoint the iteration connects: the destination. */
fun BackupData.endpoint(): BackupEndpoint = destination

fun PreferenceHelper.preferences(): SharedPreferences = getPreferences()

/** Starts a section of the run's log with a bold title line. */
fun Notifier.header(title: String) = append("<b>$title</b>", true)

/** The task's t_backup_data row (BackupTask op 3); a missing row throws. */
suspend fun BackupJob.getBackupData(id: Int): BackupData =
    performSuspending(entryDao.db, true, false, BackupTask(id, 3)) as BackupData

// The scheduled-run reminder's (reminderNotify, ReminderNotifyWork.kt) helpers: bare until its issue.

/** Mode 0 reads the task's scheduled-run stats (BackupStats), 1 its data, 3 writes a step. */
fun WorkHolder.schedulerStep(backupId: Int, mode: Int): Any? = TODO("scheduled-run reminder: a later issue")

/** The task's stored run statistics. */
val BackupData.entry: BackupStats get() = TODO("scheduled-run reminder: a later issue")

/** Shows the reminder with the task's totals and returns the date of its latest run. */
fun Notifications.show(
    backupId: Int, filesCount: Int, filesSize: Long, orphansCount: Int, orphansSize: Long,
    success: Int, warning: Int, failed: Int, lastDate: Long?,
): Long = TODO("scheduled-run reminder: a later issue")

fun Notifier.setTitle(title: String): Unit = TODO("scheduled-run reminder: a later issue")

fun Notifier.setText(text: String, expand: Boolean): Unit = TODO("scheduled-run reminder: a later issue")

fun Notifier.sendNotification(id: Int): Unit = TODO("scheduled-run reminder: a later issue")

val Notifier.dispatcher: CoroutineDispatcher get() = TODO("scheduled-run reminder: a later issue")
