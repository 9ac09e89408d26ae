/*
 * Each builder hands the coroutine scope it creates to the body as its only argument, so callers
 * pass a plain function instead of a receiver lambda.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx.coroutines' launch and withContext for the coroutine bodies of type suspend (CoroutineScope) -> Any?. */
object CoroutineBuilder {
    /**
     * Mask bit 1 swaps context for EmptyCoroutineContext and bit 2 swaps start for DEFAULT. A
     * clear bit needs a non-null argument, or !! throws. Mask 3 accepts two nulls.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend (CoroutineScope) -> Any?, mask: Int): Job =
        scope.launch(if (mask and 1 != 0) EmptyCoroutineContext else context!!, if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!) { block(this) }

    suspend fun withContext(context: CoroutineContext, block: suspend (CoroutineScope) -> Any?): Any? =
        kotlinx.coroutines.withContext(context) { block(this) }
}
