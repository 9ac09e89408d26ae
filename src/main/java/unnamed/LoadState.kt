package unnamed

/** A page of the log viewer: the page shown and the number of pages (pageCount: 0 none, 1 one). */
data class LoadState(
    @JvmField val page: Int,
    @JvmField val pageCount: Int,
)
