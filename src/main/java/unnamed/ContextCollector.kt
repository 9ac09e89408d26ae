/*
 * A flow collector with two behaviours picked by constructor. Variant 0 ignores each emitted value
 * and forwards the result of ContextUtil.dispatchResume on the repository and transformer to the
 * wrapped collector. Variant 1 passes each value, together with the stored coroutine context and
 * its thread context elements, to UndispatchedUtil.runUndispatched.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class ContextCollector : FlowCollector<Any?> {
    /**
     * The untyped fields are cast in emit according to variant, so each constructor must set
     * variant together with matching field types.
     */
    private val variant: Int
    private val source: Any
    private val context: Any?
    private val transform: Any

    constructor(
        source: FlowCollector<Any?>,
        repo: BackupRepository,
        transform: Transformer,
    ) {
        this.variant = 0
        this.source = source
        this.context = repo
        this.transform = transform
    }

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        this.variant = 1
        this.source = context
        this.context = ListUtil.threadContextElements(context)
        this.transform = BackupFileTask(collector, null, 16)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (variant == 0) {
            val result = ContextUtil.dispatchResume(
                context as BackupRepository,
                true,
                false,
                transform as Transformer,
            )
            (source as FlowCollector<Any?>).emit(result)
            return
        }
        UndispatchedUtil.runUndispatched(
            source as CoroutineContext,
            value,
            context,
            transform as BackupFileTask,
        )
    }
}
