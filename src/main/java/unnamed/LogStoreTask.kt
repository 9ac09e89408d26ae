package unnamed

/**
 * Moves the log viewer's page by offset on the store's write dispatcher and gives the new
 * LoadState (bare declaration). A Function2 body, as FtpOperationCoroutine hands it to bu0.G.
 */
class LogStoreTask(
    @JvmField val offset: Int,
    completion: lp?,
    @JvmField val store: LogStore,
) : x60 {
    override fun f(first: Any?, second: Any?): Any? = TODO("log viewer paging: a later issue")
}
