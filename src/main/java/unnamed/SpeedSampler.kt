/*
 * Simulates upload progress for one worker slot by turning a shared rate into estimated bytes and
 * emitting them every 250 ms until the limit is reached or the scope ends. Workers share a
 * SpeedTracker under its lock: each start increments the counter and seeds its own weight with it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.milliseconds

class SpeedSampler(
    private val workerIndex: Int,
    private val tracker: SpeedTracker,
    private val limit: Long,
    private val emitter: ProgressCallback,
) {
    suspend fun run(scope: CoroutineScope) {
        synchronized(tracker.lock) {
            val nextId = tracker.counter + 1L
            tracker.counter = nextId
            tracker.weights[workerIndex - 1] = nextId.toDouble()
            tracker.times[workerIndex - 1] = System.currentTimeMillis()
        }

        delay(250.milliseconds)

        var lastMark = System.currentTimeMillis()
        var emittedBytes = 0L

        while (scope.isActive) {
            val weight: Double
            synchronized(tracker.lock) {
                val index = workerIndex - 1
                // Each tick, the weight moves halfway toward the current counter: a weight of 2
                // with a counter of 4 gives 3. A larger weight divides the rate into a smaller
                // share.
                tracker.weights[index] = (tracker.weights[index] + tracker.counter) / 2.0
                weight = tracker.weights[index]
            }

            val now = System.currentTimeMillis()

            val selectedRate = when {
                tracker.override != 0L -> tracker.override
                tracker.currentRate() != 0L -> tracker.currentRate()
                else -> tracker.fallbackRate()
            }

            // Estimated bytes since the last mark, scaled by this worker's weight.
            emittedBytes += (selectedRate / weight * (now - lastMark)).roundToLong()
            lastMark = now

            // The final emission is clamped to limit, so the callback never receives more than
            // limit.
            if (emittedBytes >= limit) {
                emitter.transform(limit)
                return
            }

            emitter.transform(emittedBytes)
            delay(250.milliseconds)
        }
    }
}
