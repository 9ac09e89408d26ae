package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The enable action's side job for a task, launched beside its status refresh (bare declaration). */
class MonitorTask(
    @JvmField val monitor: StatusMonitor,
    @JvmField val taskId: Int,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /** The completion its caller passes is unused: a suspend function object receives its continuation at invoke. */
    constructor(monitor: StatusMonitor, taskId: Int, completion: Continuation<*>?, kind: Int) : this(monitor, taskId, kind)

    override suspend fun invoke(scope: CoroutineScope): Unit = TODO("enable task: a later issue")
}
