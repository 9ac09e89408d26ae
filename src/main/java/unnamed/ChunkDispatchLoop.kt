/*
 * Walks the initial Symbol array once, in order, as a resumable suspend body. Elements with
 * ordinal 0 are only counted, ordinal 1 goes to Suspender.dispatchFirst and ordinal 2 to
 * Suspender.dispatchSecond, each with the processor, the callback and the element's position.
 * Before each dispatch the loop's locals are copied into the fields and status is set. If the
 * dispatch suspends, a later resume rebuilds the loop from those fields and continues with the
 * next element.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ChunkDispatchLoop(
    val initial: Array<Symbol>,
    val processor: Suspender,
    val callback: BackupDataDao,
    completion: Continuation<Any?>?
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * temp, processorSpill and callbackSpill hold the array, processor and callback across a
     * suspension, and they are assigned only just before a dispatch.
     */
    lateinit var temp: Array<Symbol>
    lateinit var processorSpill: Suspender
    lateinit var callbackSpill: BackupDataDao
    /**
     * counter is the position to use after the dispatched element, and index is that element's
     * array index, so a resume restarts at index + 1.
     */
    var counter: Int = 0
    var index: Int = 0
    var count: Int = 0
    /**
     * 0 means a fresh start and 1 or 2 a resume after dispatchFirst or dispatchSecond; any other
     * value throws.
     */
    var status: Int = 0

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<Any?>, value) as ChunkDispatchLoop).invokeSuspendRaw(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return ChunkDispatchLoop(initial, processor, callback, completion)
    }

    override fun invokeSuspendRaw(result: Any?): Any? {
        val status = this.status
        val count: Int
        val callback2: BackupDataDao
        val bytesOverride: Suspender
        val args1: Array<Symbol>
        var loopIndex: Int
        var position: Int
        if (status != 0) {
            if (status != 1 && status != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            count = this.count
            val savedIndex = this.index
            position = this.counter
            callback2 = this.callbackSpill
            bytesOverride = this.processorSpill
            args1 = this.temp
            throwOnFailure(result)
            loopIndex = savedIndex + 1
        } else {
            throwOnFailure(result)
            args1 = initial
            count = args1.size
            loopIndex = 0
            bytesOverride = processor
            callback2 = callback
            position = 0
        }
        while (loopIndex < count) {
            val chunkStatusFlag = args1[loopIndex]
            // position rises by one for every element, ordinal 0 included, so it always equals
            // loopIndex. For example, with [ordinal 0, ordinal 2, ordinal 1], dispatchSecond gets
            // 1 and dispatchFirst gets 2, even when the first dispatch suspended.
            val next = position + 1
            val ordinal = chunkStatusFlag.ordinal
            if (ordinal != 0) {
                val suspended = COROUTINE_SUSPENDED
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        // Any ordinal above 2 ends the loop with the exception built by sj().
                        throw sj()
                    }
                    this.temp = args1
                    this.processorSpill = bytesOverride
                    this.callbackSpill = callback2
                    this.counter = next
                    this.index = loopIndex
                    this.count = count
                    this.status = 2
                    if (Suspender.dispatchSecond(bytesOverride, callback2, position, this) === suspended) {
                        return suspended
                    }
                } else {
                    this.temp = args1
                    this.processorSpill = bytesOverride
                    this.callbackSpill = callback2
                    this.counter = next
                    this.index = loopIndex
                    this.count = count
                    this.status = 1
                    if (Suspender.dispatchFirst(bytesOverride, callback2, position, this) === suspended) {
                        return suspended
                    }
                }
                position = next
            } else {
                position = next
            }
            loopIndex++
        }
        return Unit
    }
}
