package unnamed

/** Refreshes source (TaskCoroutine id 6; bare declaration: the members its caller uses). */
class RefreshTask(
    @JvmField val source: Source,
) {
    fun interface Source {
        suspend fun refresh()
    }
}
