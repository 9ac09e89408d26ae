package unnamed

/** Refreshes source (TaskCoroutine id 6). */
class RefreshTask(
    @JvmField val source: Source,
) {
    fun interface Source {
        suspend fun refresh()
    }
}
