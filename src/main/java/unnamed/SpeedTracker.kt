package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking

/**
 * The WebDAV uploads' shared rate: each lane's weight and start time, the measured rate and the
 * scope the lanes' samplers run in. counter is the number of uploads running; a lane's weight
 * follows it, so that each lane is given its share of the rate (bytes per millisecond, all lanes
 * together).
 */
class SpeedTracker {
    @JvmField val lock = Any()
    @JvmField var counter = 0L
    @JvmField val weights = DoubleArray(3)
    @JvmField val times = LongArray(3)
    /** A rate that wins over the measured one when not 0. */
    @JvmField var override = 0L

    /** The rate of the last upload to end, and the bytes and time of all ended uploads (weighted by their lanes' share). */
    private var lastRate = 0L
    private var totalBytes = 0.0
    private var totalMillis = 0L

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun currentRate(): Long = synchronized(lock) { lastRate }

    /** The mean rate of the uploads so far, for when the last one was too short to measure. */
    fun fallbackRate(): Long = synchronized(lock) { if (totalMillis == 0L) 0L else (totalBytes / totalMillis).toLong() }

    /** Lane slot's upload of size bytes has ended: its sampler stops and the rate takes the upload in. */
    fun finish(job: Job, size: Long, slot: Int) {
        runBlocking { job.cancelAndJoin() }
        synchronized(lock) {
            val started = times[slot - 1]
            // A sampler cancelled before it started counted no upload.
            if (started == 0L) return
            times[slot - 1] = 0L
            counter--
            val millis = System.currentTimeMillis() - started
            if (millis > 0) {
                val bytes = size * weights[slot - 1]
                lastRate = (bytes / millis).toLong()
                totalBytes += bytes
                totalMillis += millis
            }
        }
    }
}
