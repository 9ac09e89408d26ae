@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Kotlin's SuspendLambda for bodies written in Java and in Kotlin: create takes the completion
 * first, and invokeSuspendRaw is invokeSuspend, which receives the raw result (a value or a
 * failure) as the compiled bodies expect. Written in Kotlin, since Kotlin subclasses must see invokeSuspend(Result)
 * implemented, which a Java class cannot show them.
 */
abstract class RawResultSuspendLambda(arity: Int, completion: Continuation<Any?>?) : kotlin.coroutines.jvm.internal.SuspendLambda(arity, completion) {
    abstract fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?>

    abstract fun invokeSuspendRaw(result: Any?): Any?

    final override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return create(completion as Continuation<Any?>, value) as Continuation<Unit>
    }

    final override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspendRaw(result.value)

    private var called = false

    /**
     * For a body that is one suspending call: invokeSuspendRaw's first run starts block, and the resume that
     * follows a suspension (with block's result) returns that result instead of starting it again.
     */
    protected fun callOnce(result: Any?, block: suspend () -> Any?): Any? {
        AppUtils.throwOnFailure(result)
        if (called) return result
        called = true
        return block.startCoroutineUninterceptedOrReturn(this)
    }
}
