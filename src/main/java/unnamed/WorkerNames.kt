package unnamed

import android.content.SharedPreferences
import androidx.room.util.performSuspending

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
