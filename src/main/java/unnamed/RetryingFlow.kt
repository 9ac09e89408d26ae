/*
 * Wraps an upstream flow and picks how to collect it by mode. Mode 0 collects the upstream again
 * each time a collection fails and shouldRetry accepts the attempt number. It rethrows the failure
 * once shouldRetry refuses. Any other mode forwards the items through a ForwardingCollector built
 * with the action.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetryingFlow<T>(
    val upstream: Flow<T>,
    val action: Any,
    val mode: Int
) : Flow<T>
{
    override suspend fun collect(collector: FlowCollector<T>)
    {
        when (mode)
        {
            0 ->
            {
                // collect again after each failure accepted by the retry check, else rethrow it
                var attempt = 0L
                var shallRetry: Boolean
                do
                {
                    shallRetry = false
                    // A null cause means the collection ended without failure, so the loop stops.
                    val cause: Throwable? = collectCatching(upstream as SourceFlow, collector)
                    if (cause != null)
                    {
                        // The attempt count starts at 0 and grows with each accepted retry. The
                        // first failure checks shouldRetry(0) and the second checks
                        // shouldRetry(1).
                        if (shouldRetry(attempt))
                        {
                            shallRetry = true
                            attempt++
                        }
                        else
                            throw cause
                    }
                } while (shallRetry)
            }

            else -> upstream.collect(ForwardingCollector(collector, 0, action as CollectAction))
        }
    }

}
