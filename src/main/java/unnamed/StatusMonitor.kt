package unnamed

/**
 * What the enable action's status refresh reads and updates (bare declaration): the repository
 * holding the task's state and the notifier that shows it.
 */
class StatusMonitor(
    @JvmField val repository: BackupJob,
    @JvmField val notifier: Lazy<Notifier>,
) {
    /** Shows a task's state (bare declaration). */
    class Notifier {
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
        ): Unit = TODO("task status notification: a later issue")
    }
}
