/*
 * Suspends for attempt × 30 seconds, capped at WorkConstants.TIMEOUT_MS, then returns true; an
 * attempt of zero returns at once.
 */
package unnamed

import kotlinx.coroutines.delay

class BackoffDelay {

    var attempt: Long = 0L

    suspend fun run(): Boolean {
        JobKey.getInstance()
        // 30 seconds per attempt, capped.
        val limit = minOf(
            attempt * 30000L,
            WorkConstants.TIMEOUT_MS,
        )

        delay(limit)
        return true
    }
}
