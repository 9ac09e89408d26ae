package unnamed

class ZoneRefresher(
    private val settings: Settings,
    private val kind: Int,
) {
    /**
     * Kind 0 selects block 1, and every other kind selects block 2.
     */
    suspend fun run(): Any? = DatabaseCalls.perform(
        settings.query.dispatcher,
        true,
        false,
        ZoneBlock(if (kind == 0) 1 else 2),
    )
}
