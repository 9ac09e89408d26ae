package unnamed

/** Shows the progress of a backup job as a notification: ongoing while it runs, a result when it has finished. */
class BackupProgressTarget : ProgressTarget {
    companion object {
        /** The notification's id, apart from the tasks' (from 1 up) and the permanent one (-1). */
        private const val ID = -2

        @JvmStatic
        fun showProgress(target: BackupProgressTarget, message: String, title: String?, text: String?) = target.showProgress(ID, message, title, text)

        @JvmStatic
        fun showFinished(target: BackupProgressTarget, title: String?, text: String?) = target.showFinished(ID, title, text)
    }
}
