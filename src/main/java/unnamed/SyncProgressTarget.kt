package unnamed

/** Shows the progress of a sync job (bare declaration: the members its callers use). */
class SyncProgressTarget : ProgressTarget {
    companion object {
        @JvmStatic
        fun showProgress(target: SyncProgressTarget, message: String, title: String?, text: String?): Unit =
            TODO("sync progress notification: a later issue")

        @JvmStatic
        fun showFinished(target: SyncProgressTarget, title: String?, text: String?): Unit =
            TODO("sync progress notification: a later issue")
    }
}
