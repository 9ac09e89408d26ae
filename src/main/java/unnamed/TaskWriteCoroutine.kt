package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.withContext

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The enable action's write for a task: BackupTask's operation kind (5 clears the disabled flag). */
class TaskWriteCoroutine(
    @JvmField val monitor: StatusMonitor,
    @JvmField val taskId: Int,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /** The completion its caller passes is unused: a suspend function object receives its continuation at invoke. */
    constructor(monitor: StatusMonitor, taskId: Int, completion: Continuation<*>?, kind: Int) : this(monitor, taskId, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(monitor.repository.dispatcher) { performSuspending(monitor.repository.backupDataDao.db, false, true, BackupTask(taskId, kind)) }
    }
}
