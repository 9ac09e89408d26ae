package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Lane id's estimated progress while a WebDAV upload of limit bytes runs (SpeedSampler). */
class UploadProgressJob(
    private val id: Int,
    private val tracker: SpeedTracker,
    private val limit: Long,
    private val callback: ProgressCallback?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SpeedSampler(id, tracker, limit, callback!!).run(scope)
}
