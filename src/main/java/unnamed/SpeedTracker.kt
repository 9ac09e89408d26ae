package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The WebDAV uploads' shared rate: each lane's weight and start time, the measured rate and the
 * scope the lanes' samplers run in (bare until the WebDAV endpoint's issue).
 */
class SpeedTracker {
    @JvmField val lock = Any()
    @JvmField var counter = 0L
    @JvmField val weights = DoubleArray(3)
    @JvmField val times = LongArray(3)
    /** A rate that wins over the measured one when not 0. */
    @JvmField var override = 0L

    val scope: CoroutineScope get() = TODO("WebDAV endpoint: a later issue")

    fun currentRate(): Long = TODO("WebDAV endpoint: a later issue")

    fun fallbackRate(): Long = TODO("WebDAV endpoint: a later issue")

    /** Lane slot's upload of size bytes has ended: its sampler stops and the rate takes the upload in. */
    fun finish(job: Job, size: Long, slot: Int): Unit = TODO("WebDAV endpoint: a later issue")
}
