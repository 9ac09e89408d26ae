package unnamed

/** A page of the log viewer: the page shown and the number of pages (status: 0 none, 1 one). */
data class LoadState(
    @JvmField val current: Int,
    @JvmField val status: Int,
)
