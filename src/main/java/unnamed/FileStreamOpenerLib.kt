// Library part split from FileStreamOpener.kt: collectFlow is the per-flow collector of
// kotlinx.coroutines' combine (FlowEmitter sends into its channel), which the real library supplies.
// Kept out of the compile (pom.xml, "LIB parts split from app files").

package unnamed

import java.util.concurrent.atomic.AtomicInteger

// Collects one of several flows into the shared sink; the last collector to finish closes it.
suspend fun collectFlow(sink: ResultSink, flows: Array<Flow2>, counter: AtomicInteger, i: Int) {
    try {
        flows[i].collect(FlowEmitter(sink, i))
    } finally {
        // The decrement sits in finally so the sink is still closed when a collector fails or is
        // cancelled; the counter must start at flows.size, so only the last finisher closes it,
        // exactly once.
        if (counter.decrementAndGet() == 0) sink.close(null)
    }
}
