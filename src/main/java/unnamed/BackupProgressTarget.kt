package unnamed

/** Shows the progress of a backup job (bare declaration: the members its callers use). */
class BackupProgressTarget : ProgressTarget {
    companion object {
        @JvmStatic
        fun showProgress(target: BackupProgressTarget, message: String, title: String?, text: String?): Unit =
            TODO("backup progress notification: a later issue")

        @JvmStatic
        fun showFinished(target: BackupProgressTarget, title: String?, text: String?): Unit =
            TODO("backup progress notification: a later issue")
    }
}
