package unnamed

/**
 * Reads the log files of the store's folder on its read dispatcher and gives their LoadState, or
 * null (bare declaration). A Function2 body, as FtpOperationCoroutine hands it to bu0.G.
 */
class LogLoadTask(
    @JvmField val kind: Int,
    completion: lp?,
    @JvmField val store: LogStore,
) : x60 {
    override fun f(first: Any?, second: Any?): Any? = TODO("log viewer loading: a later issue")
}
