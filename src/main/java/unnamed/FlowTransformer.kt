/*
 * Collector that branches on kind: 0 runs MirrorTaskCoroutine on each value, then re-emits it to
 * the first collector; other kinds pass a SettingsSnapshot and StateUpdate to a Filterable.
 */
package unnamed

class FlowTransformer(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (second as MirrorTaskCoroutine).invoke(value)
                (first as ValueCollector<Any?>).emit(value)
            }

            else -> {
                (first as Filterable).filter(
                    second as SettingsSnapshot,
                    value as StateUpdate,
                )
            }
        }
    }
}
