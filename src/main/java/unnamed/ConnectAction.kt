package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Connects worker to its SMB share (TaskCoroutine id 1). The body stands in SmbConnectAction, which
 * needs the SMB endpoint's settings and joins with the SMB backup job.
 */
class ConnectAction(
    private val worker: SmbBackupWorker,
) : suspend (CoroutineScope) -> Any? {
    // The completion its callers pass is unused: a suspend function object receives its continuation at invoke.
    constructor(worker: SmbBackupWorker, completion: Continuation<*>?) : this(worker)

    override suspend fun invoke(scope: CoroutineScope): Any? =
        TODO("SMB connection (SmbConnectAction): a later issue")
}
