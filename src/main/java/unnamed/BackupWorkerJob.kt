/*
 * Finishes a backup run. It settles the run's result string, writes a colored summary, an optional
 * orphan-folder line and the elapsed time to the logger, and stores the counters through the
 * repository. It then appends the next scheduled time, flushes the log and queues or clears
 * notifications. endRun drives the chain: finishBackupReport (which calls loadLastRun) runs, then
 * notifyBackupStatus. The values "success" and "warning" count as a good outcome for the orphan
 * line and for storage. scanSourceFiles separately connects to the source, then lists and
 * processes its files on ioDispatcher.
 */
package unnamed

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import fr.obdalin.mirror.App
import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Backup
import fr.obdalin.mirror.workers.Worker_Notifications
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * Steps run in a fixed order: transfers are finished, the result is settled, the summary is
 * logged, counters are stored, and only then is the report flushed and notifications sent.
 */
suspend fun Worker_Backup.endRun() {
    finishTransfers()
    // workerResult is lateinit, so it is only computed when it has not been set yet
    val hasResult =
        try {
            // Only the read matters: it throws when the property is unset, and the value itself is
            // discarded.
            workerResult
            true
        } catch (_: UninitializedPropertyAccessException) {
            false
        }
    if (!hasResult) {
        workerResult = computeResult()
    }
    // Any result other than warning, cancel or success, including an unexpected string, gets the
    // red error label. Each label is closed with </font>, so the color tags must open a font
    // element.
    val prefix =
        when (workerResult) {
            "warning" -> {
                orangeTag + "<b>" + context.getString(R.string.backup_summary_warning) + "</b></font>"
            }
            "cancel" -> {
                orangeTag + "<b>" + context.getString(R.string.backup_summary_cancel) + "</b></font>"
            }
            "success" -> {
                greenTag + "<b>" + context.getString(R.string.backup_summary_done) + "</b></font>"
            }
            else -> {
                redTag + "<b>" + context.getString(R.string.backup_summary_error) + "</b></font>"
            }
        }

    // An empty entry comes before each block, spacing the summary from the earlier log.
    logger.append("", true)
    logger.append(prefix, false)

    if (workerResult == "success" ||
        workerResult == "warning"
    ) {
        // The line appears only for a good outcome, orphan action 1 and a positive count. For a
        // count of 3, it reads: the description, then " 3 (", the formatted size and ")".
        if ((backupData.options.orphanAction == 1) &&
            (orphanFolderCount > 0)
        ) {
            logger.append("", true)
            logger.append(
                context.getString(R.string.deleted_files_list_description) +
                    " " +
                    orphanFolderCount +
                    " (" +
                    AppUtils.formatBytes(orphanFolderSize) +
                    ")",
                true,
            )
        }
    }

    logger.append("", true)
    // The duration runs from logger.startTime to now, so it covers the whole run up to this point.
    logger.append(
        "<i>" +
            context.getString(R.string.backup_summary_description) +
            " " + AppUtils.formatDuration(System.currentTimeMillis() - logger.startTime, true, true) + "</i>",
        true,
    )

    // A "warning" result is stored through saveSuccess together with the current time, while
    // saveFailure is given no time value.
    if (workerResult == "success" ||
        workerResult == "warning"
    ) {
        withContext(repository.dispatcher) {
            repository.saveSuccess(
                taskId,
                workerResult,
                System.currentTimeMillis(),
                counter.copiedFiles,
                counter.copiedBytes,
                counter.deletedFiles,
                counter.deletedBytes,
            )
        }
    } else {
        withContext(repository.dispatcher) {
            repository.saveFailure(
                taskId,
                workerResult,
                counter.copiedFiles,
                counter.copiedBytes,
                counter.deletedFiles,
                counter.deletedBytes,
            )
        }
    }

    finishBackupReport()
    notifyBackupStatus()
}

/**
 * Returns whatever getLastRun gives for this task, including null, read on the repository
 * dispatcher.
 */
suspend fun Worker_Backup.loadLastRun(): Long? =
    withContext(repository.dispatcher) {
        return@withContext repository.getLastRun(taskId)
    }

suspend fun Worker_Backup.finishBackupReport() {
    val lastRun = loadLastRun()
    // For scheduled tasks, the next run is computed from the interval, its unit, the hour, the
    // minute and the last run, then shown in the system time zone with a short localized format.
    if (backupData.options.schedule) {
        var nextRun: Long
        val notifications = TaskManager()
        notifications.apply {
            nextRun =
                nextRunTime(
                    taskId,
                    backupData.options.interval,
                    backupData.options.intervalUnit,
                    backupData.options.hour,
                    backupData.options.minute,
                    lastRun,
                )
        }
        val formatter =
            java.time.format.DateTimeFormatter
                .ofLocalizedDateTime(java.time.format.FormatStyle.SHORT)
        val nextRunDate =
            java.time.Instant
                .ofEpochMilli(nextRun)
                .atZone(
                    java.time.ZoneId
                        .systemDefault(),
                ).toLocalDateTime()
        // Every result except "success", including "warning", gets the failed label.
        val resultLabel: String =
            if (workerResult == "success") {
                context.getString(R.string.notifications_resume_schedule_result_success)
            } else {
                context.getString(R.string.notifications_resume_schedule_result_failed)
            }

        logger.append("\n$resultLabel ${formatter.format(nextRunDate)}", true)
    }

    // This task's log is written to its file, and emptied, before completeRun is called.
    withContext(logger.dispatcher) {
        logger.flush(taskId)
    }
    // completeRun is reached only after the flush has finished, for scheduled and unscheduled
    // tasks alike.
    completeRun(false)
}

suspend fun Worker_Backup.notifyBackupStatus() {
    // Notification work is queued only for a scheduled run and when the notification mode is not 0.
    if (isForegroundAllowed() && notificationPrefs.value.mode() != 0) {
        val app = App.instance.applicationContext as App
        val repository = app.backupRepository.value
        val inputData =
            workDataOf(
                "ID_BACKUP" to taskId,
                "SOURCE_PROTOCOL" to backupData.source.protocol,
                "SOURCE_SSL" to backupData.source.ssl,
                "SOURCE_SHARE" to backupData.source.share,
                "SOURCE_PATH" to backupData.source.path,
                "DESTINATION_PROTOCOL" to backupData.destination.protocol,
                "DESTINATION_SSL" to backupData.destination.ssl,
                "DESTINATION_SHARE" to backupData.destination.share,
                "DESTINATION_PATH" to backupData.destination.path,
                "COLOR_ICONS" to backupData.colors.colorIcons,
            )
        // The request waits 2.5 seconds before it runs. Its unique name is per task with REPLACE,
        // so a newer request for the same task supersedes a pending one.
        val request =
            OneTimeWorkRequest.Builder(Worker_Notifications::class.java).apply {
                setInitialDelay(2500L, TimeUnit.MILLISECONDS)
                setInputData(inputData)
            }.build()
        WorkManager.getInstance(App.instance).enqueueUniqueWork(
            "NOTIFICATION_$taskId",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    // The worker's own notification is cancelled only if it is still among the active ones,
    // matched by its id.
    if (notification.active) {
        val activeNotifications = notification.manager.value.activeNotifications

        if (activeNotifications.isNotEmpty()) {
            activeNotifications.forEach { active ->
                if (active.id == notification.notificationId) {
                    notification.manager.value.cancel(notification.notificationId)
                }
            }
        }
    }
}

/**
 * Connects to the source first, then lists and processes the files on ioDispatcher, returning
 * whatever processFiles gives.
 */
suspend fun Worker_Backup.scanSourceFiles(): Any? {
    connectEndpoint(true, backupData.source)
    val files = withContext(ioDispatcher) { listFiles(true) }
    return withContext(ioDispatcher) { processFiles(files) }
}
