package unnamed

import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MergedFlow(private val kind: Int, private val source: Serializable) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A nonzero kind expects source to be an array of flows, kind 0 a suspend block on
        // FlowCollector; any other source fails the cast.
        if (kind != 0) {
            val flows = source as Array<Flow<*>>
            val block = fm(flows, FlowArrayFactory(flows), CombineTransform(3, null), collector, null)
            // Collect all flows inside a scope bound to the caller's continuation
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val coroutine = p00(continuation, continuation.context)
                h61.R(coroutine, true, coroutine, block)
            }
            // Returning here keeps the array path from reaching the block cast below.
            return
        }
        // kind 0 runs the flow block through a safe collector that is always released
        val safeCollector = fv0(collector, coroutineContext)
        try {
            (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.p()
        }
    }
}
