package unnamed

/** Shows the progress of a sync job as a notification: ongoing while it runs, a result when it has finished. */
class SyncProgressTarget : ProgressTarget {
    companion object {
        /** The notification's id, apart from the tasks' (from 1 up), the permanent one (-1) and the backup job's (-2). */
        private const val ID = -3

        @JvmStatic
        fun showProgress(target: SyncProgressTarget, message: String, title: String?, text: String?) = target.showProgress(ID, message, title, text)

        @JvmStatic
        fun showFinished(target: SyncProgressTarget, title: String?, text: String?) = target.showFinished(ID, title, text)
    }
}
