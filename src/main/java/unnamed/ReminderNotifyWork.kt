/*
 * Shows a reminder notification for a deferred backup run and then records the run as canceled.
 * The backup's data is loaded through schedulerStep, and the context is localized to the app
 * locale where needed. A title and the last-run date are sent through a RunLog notifier. The
 * scheduler then gets a write step, and after that the stored canceled counter is read,
 * incremented and saved. Each database step runs on the scheduler's dispatcher, and the
 * notification runs on the notifier's dispatcher.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Scheduler
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.withContext

internal suspend fun Worker_Scheduler.reminderNotify(backupStats: BackupWorkerStatus)
{
    // display a reminder with the latest run date of the backup task

    if (deferred)
    {
        // Mode 1 queries the backup data by ID; its scheduled stats feed lastRunOrNow below.
        val backupData: BackupData =
            withContext(scheduler.dispatcher) { scheduler.schedulerStep(backupId, 1) } as BackupData
        var context: Context = context
        //Localize
        val appLocales: LocaleListCompat = AppCompatDelegate.getApplicationLocales()

        // Below API 33, strings and layout direction are made to follow the first app locale by
        // building a configuration context from it. With no app locale set, the original context
        // is kept.
        if (!appLocales.isEmpty && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        {
            val config = context.resources.configuration
            config.setLocale(appLocales[0])
            config.setLayoutDirection(appLocales[0])
            context = context.createConfigurationContext(config)
        }

        val notifier = RunLog()
        notifier.append(context.getString(R.string.backup_task_title), false)

        // get the latest run date of the current backup task
        val lastTime: Long = TaskManager().lastRunOrNow(
            backupId, backupData.scheduledStats.filesCount,
            backupData.scheduledStats.filesSize, backupData.scheduledStats.orphansCount, backupData.scheduledStats.orphansSize,
            backupData.scheduledStats.success, backupData.scheduledStats.warning,
            backupData.scheduledStats.failed,
            backupStats.lastDate
        )
        // The epoch-millisecond time is converted to a local date-time in the system zone and then
        // printed in the short localized style.
        val formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
        val time = Instant.ofEpochMilli(lastTime).atZone(ZoneId.systemDefault()).toLocalDateTime()
        notifier.append(context.getString(R.string.backup_last_run) + " " + formatter.format(time), true)

        withContext(notifier.dispatcher) {
            notifier.sendNotification(backupId)
        }
        // Mode 3 takes the transactional write branch of schedulerStep. It runs before the counter
        // is read, so the read in mode 0 sees the state after that write.
        withContext(scheduler.dispatcher) { scheduler.schedulerStep(backupId, 3) }
        // retrieve current work_canceled counter
        val backupStatus: BackupStats =
            withContext(scheduler.dispatcher) { scheduler.schedulerStep(backupId, 0) } as BackupStats
        // store the incremented counter
        val canceledCount = backupStatus.canceled + 1
        // For example, a stored canceled count of 2 is saved as 3.
        withContext(scheduler.dispatcher) { scheduler.updateCanceledCount(backupId, canceledCount) }
    }
}
