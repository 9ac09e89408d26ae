package unnamed

import fr.obdalin.mirror.App
import fr.obdalin.mirror.R

/**
 * What the enable action's status refresh reads and updates: the repository holding the task's
 * state and the notifier that shows it.
 */
class StatusMonitor(
    @JvmField val repository: BackupRepository,
    @JvmField val notifier: Lazy<StatusNotification>,
) {
    /**
     * Shows a task's state as its status notification (the task's id): ongoing while it runs,
     * silent, its progress out of max (indeterminate before there is any), in its colour; time,
     * when given, is the time it shows.
     */
    class StatusNotification {
        fun update(
            taskId: Int,
            ongoing: Boolean,
            silent: Boolean,
            indeterminate: Boolean,
            progress: Int,
            max: Int,
            smallIcon: Int,
            color: Int,
            time: Long?,
        ) {
            val helper = NotificationHelper(App.instance)
            val builder = helper.builder(true)
                .setContentTitle(App.instance.getString(R.string.backup_task_title))
                .setOngoing(ongoing)
                .setSilent(silent)
                .setProgress(max, progress, indeterminate)
                .setSmallIcon(smallIcon)
                .setColor(color)
            if (time != null) builder.setWhen(time).setShowWhen(true)
            helper.post(taskId, builder)
        }
    }
}
