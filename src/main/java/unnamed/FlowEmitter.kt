/*
 * Sends each value through channel.b, paired with this emitter's index in a va0, then suspends
 * once more through CoroutineLauncher.yield before returning. Progress is kept in the dm frame's g
 * label, so a resume skips the steps already done.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class FlowEmitter(val channel: lh, val index: Int) : o00 {

    override fun k(value: Any?, continuation: Continuation<Any?>): Any? {
        val frame: dm
        // A dm frame whose g carries the Int.MIN_VALUE bit is reused after the bit is cleared;
        // otherwise a new frame wraps the caller's continuation.
        if (continuation is dm && (continuation.g and Int.MIN_VALUE) != 0) {
            continuation.g = continuation.g - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = dm(this, continuation)
        }
        val result = frame.e
        val label = frame.g
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    throwOnFailure(result)
                    return Unit
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Label 1 means the send finished after suspending, so control falls through to the
            // yield step.
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            // Sends the value tagged with this emitter's index
            val indexed = va0(index, value)
            frame.g = 1
            if (channel.b(frame, indexed) === suspended) {
                return suspended
            }
        }
        frame.g = 2
        // CoroutineLauncher.yield is a second suspension point after the send. With label 2, a resume returns at
        // once.
        if (CoroutineLauncher.yield(frame) === suspended) {
            return suspended
        }
        return Unit
    }
}
