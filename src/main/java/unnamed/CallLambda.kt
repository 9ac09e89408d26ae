/*
 * Wraps one run of DeferredActionLauncher as a two-argument suspend lambda. invoke makes a fresh
 * copy through create and starts it. invokeSuspendRaw then moves into scopeArg with
 * CoroutineLauncher.withContext and passes dataSource, flagA, flagB and transform straight into
 * the block. The scope given to invoke is not kept.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class CallLambda(
    @JvmField val scopeArg: up,
    @JvmField val dataSource: BackupRepository,
    @JvmField val flagA: Boolean,
    @JvmField val flagB: Boolean,
    @JvmField val transform: t60,
    completion: Continuation<Any?>?
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means not yet started and 1 means waiting on withContext; any other value on resume
     * throws.
     */
    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutineScope = p1 as CoroutineScope?
        return (create(p2 as Continuation<Any?>?, coroutineScope) as CallLambda).invokeSuspendRaw(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        // The value argument is dropped. Each invoke gets a new instance at label 0, so one lambda
        // object can be invoked more than once without shared progress.
        return CallLambda(scopeArg, dataSource, flagA, flagB, transform, completion)
    }

    /**
     * Runs DeferredActionLauncher in scopeArg via CoroutineLauncher.withContext and returns its result. label is set to 1
     * before the call, so a resume returns the delivered result after throwOnFailure checks it.
     */
    override fun invokeSuspendRaw(result: Any?): Any? {
        val state = this.label
        if (state != 0) {
            if (state == 1) {
                throwOnFailure(result)
                return result
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        throwOnFailure(result)
        val transformer = transform
        val source = dataSource
        val first = flagA
        val second = flagB
        val block = DeferredActionLauncher(source, first, second, transformer, null)
        this.label = 1
        // The outcome is either COROUTINE_SUSPENDED, which is passed up unchanged, or the block's
        // result when withContext finishes without suspending.
        val outcome = CoroutineLauncher.withContext(scopeArg, block, this)
        val suspended = COROUTINE_SUSPENDED
        if (outcome === suspended) {
            return suspended
        }
        return outcome
    }
}
