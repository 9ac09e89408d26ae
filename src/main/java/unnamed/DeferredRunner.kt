/*
 * Runs a handler against a launcher, either directly on the connection value or through launch
 * with a mode chosen by immediate, and keeps the owner's tracker in step around non-immediate
 * launches.
 */
package unnamed

class DeferredRunner(
    private val eager: Boolean,
    private val immediate: Boolean,
    private val owner: BackupRepository,
    private val handler: Transformer,
    private val variant: Int,
) {
    suspend operator fun invoke(launcher: CoroutineLauncher): Any? {
        if (!eager) {
            // The non-eager path skips the tracker entirely, and launcher must be a
            // ConnectionHolder or the cast throws.
            return handler.transform((launcher as ConnectionHolder).value())
        }
        // immediate true selects DEFERRED and false selects IMMEDIATE.
        var mode = if (immediate) {
            CoroutineParams.DEFERRED
        } else {
            CoroutineParams.IMMEDIATE
        }
        // Synchronise the tracker before a writing transaction that is not nested
        if (!immediate && !launcher.isReady()) {
            val waiter = owner.tracker()
            waiter.impl.sync()
        }
        val result = launcher.launch(
            mode,
            CoroutineInvoker(null, handler, variant),
        )
        if (immediate) return result
        if (!launcher.isReady()) {
            val waiter = owner.tracker()
            waiter.impl.refresh(waiter.onScheduled, waiter.onCompleted)
        }
        return result
    }
}
