package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * withContext for the coroutine bodies written as a Function2 of (scope, completion): the RawResultSuspendLambda and
 * SuspendLambda bodies. The body runs in the new context's scope and its result is returned.
 */
suspend fun CoroutineBuilder.withContext(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? =
    kotlinx.coroutines.withContext(context) {
        suspendCoroutineUninterceptedOrReturn<Any?> { completion -> block.invoke(this, completion) }
    }
