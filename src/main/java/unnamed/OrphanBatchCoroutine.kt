package unnamed

import fr.obdalin.mirror.workers.Worker_Backup
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope

/**
 * Handles a list of entries of the destination (handleOrphanBatch): restore false treats the run's
 * orphans as the task's orphan option says, restore true removes entries from the orphan folder;
 * showProgress shows the count on the task's status.
 */
class OrphanBatchCoroutine(
    private val selection: List<*>,
    private val restore: Boolean,
    private val worker: Worker_Backup,
    private val showProgress: Boolean,
    completion: Continuation<Any?>?,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as OrphanBatchCoroutine).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = OrphanBatchCoroutine(selection, restore, worker, showProgress, completion)

    override fun invokeSuspendRaw(result: Any?): Any? = callOnce(result) { coroutineScope { handleOrphanBatch(selection, restore, worker, showProgress) } }
}
