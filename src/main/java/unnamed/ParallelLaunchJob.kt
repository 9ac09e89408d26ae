/*
 * Combines several flows. One launched job per source feeds (index, value) items into a shared
 * channel, and this body keeps the newest value for each index. Once every index has produced a
 * value, it calls transform.e with the collector and a results array. Work runs in rounds numbered
 * by a byte-sized epoch: each round makes one suspending receive, then drains more items with
 * channel.f until an index repeats or nothing is left. A received null or gk ends the body with
 * Unit.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ParallelLaunchJob(
    val flows: Array<m00>,
    val arrayFactory: bb1,
    val transform: cb1,
    val collector: o00,
    completion: Continuation<Any?>?
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * latestValues has one slot per flow. lastEpoch records the epoch in which each slot was last
     * written, and remaining counts the slots still holding the uninitialized marker.
     */
    lateinit var latestValues: Array<Any?>
    lateinit var channel: nj
    lateinit var lastEpoch: ByteArray
    var size: Int = 0
    var remaining: Int = 0
    var epoch: Int = 0
    var label: Int = 0
    /**
     * Set from the value passed to create and read as the CoroutineScope for launching. It is
     * cleared before every suspension, since only the first run launches jobs.
     */
    var scope: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<Any?>, value) as ParallelLaunchJob).invokeSuspendRaw(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val job = ParallelLaunchJob(flows, arrayFactory, transform, collector, completion)
        job.scope = value
        return job
    }

    override fun invokeSuspendRaw(result: Any?): Any? {
        val uninitialized = ls.e
        val scope = this.scope as CoroutineScope?
        val label = this.label
        val suspended = COROUTINE_SUSPENDED
        var remaining: Int
        val size: Int
        val lastEpoch: ByteArray
        val channel: nj
        val latestValues: Array<Any?>
        var epoch: Int
        var received: Any?
        if (label == 1) {
            epoch = this.epoch
            remaining = this.remaining
            size = this.size
            lastEpoch = this.lastEpoch
            channel = this.channel
            latestValues = this.latestValues
            throwOnFailure(result)
            received = (result as hk).a
        } else {
            val previousEpoch: Int
            if (label != 0) {
                if (label != 2 && label != 3) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                previousEpoch = this.epoch
                remaining = this.remaining
                size = this.size
                lastEpoch = this.lastEpoch
                channel = this.channel
                latestValues = this.latestValues
                throwOnFailure(result)
            } else {
                throwOnFailure(result)
                // With no flows the body returns at once and launches nothing.
                remaining = flows.size
                if (remaining == 0) {
                    return Unit
                }
                latestValues = arrayOfNulls(remaining)
                // The first-value counting below relies on every slot starting out as the
                // uninitialized marker.
                mb.Y(latestValues, uninitialized, 0, remaining)
                val resultChannel = bu0.d(remaining, null, 6)
                val pending = AtomicInteger(remaining)
                // One collecting job per source flow
                for (index in 0 until remaining) {
                    CoroutineLauncher.launch(scope, null, null, dd(flows, index, pending, resultChannel, null), 3)
                }
                lastEpoch = ByteArray(remaining)
                size = remaining
                previousEpoch = 0
                channel = resultChannel
            }
            // The epoch wraps as a byte: the first round is 1, and 127 + 1 becomes -128.
            epoch = (previousEpoch + 1).toByte().toInt()
            this.scope = null
            this.latestValues = latestValues
            this.channel = channel
            this.lastEpoch = lastEpoch
            this.size = size
            this.remaining = remaining
            this.epoch = epoch
            this.label = 1
            received = channel.l(this)
            if (received === suspended) {
                return suspended
            }
        }
        while (true) {
            if (received is gk) {
                received = null
            }
            var item = (received as va0?) ?: break
            while (true) {
                val position = item.a
                val previous = latestValues[position]
                // The new value is stored before the epoch check, so a repeat within one round
                // still replaces the older value.
                latestValues[position] = item.b
                // Only a slot's first value lowers remaining, so remaining reaches 0 once each
                // flow has emitted and never rises again.
                if (previous === uninitialized) {
                    remaining--
                }
                // Stop draining once this slot was already updated in the current epoch
                if (lastEpoch[position].toInt() == epoch) {
                    break
                }
                lastEpoch[position] = epoch.toByte()
                var next = channel.f()
                if (next is gk) {
                    next = null
                }
                item = (next as va0?) ?: break
            }
            // Example with two flows: round 1 receives (0, a), then drains (1, b), and remaining
            // drops from 2 to 0, so transform runs with both values. Every later round calls
            // transform again.
            if (remaining == 0) {
                val results = arrayOfNulls<ap>(arrayFactory.b.size)
                mb.W(latestValues, results, 0, 0, 14)
                this.scope = null
                this.latestValues = latestValues
                this.channel = channel
                this.lastEpoch = lastEpoch
                this.size = size
                this.remaining = remaining
                this.epoch = epoch
                // A resume with label 3 goes through the else branch above, which adds one to the
                // saved epoch. This matches the increment below when transform does not suspend.
                this.label = 3
                if (transform.e(collector, results, this) === suspended) {
                    return suspended
                }
            }
            epoch = (epoch + 1).toByte().toInt()
            this.scope = null
            this.latestValues = latestValues
            this.channel = channel
            this.lastEpoch = lastEpoch
            this.size = size
            this.remaining = remaining
            this.epoch = epoch
            this.label = 1
            received = channel.l(this)
            if (received === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
