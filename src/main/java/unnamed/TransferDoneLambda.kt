package unnamed

import fr.obdalin.mirror.workers.Worker_Backup
import kotlin.coroutines.Continuation

/**
 * One orphan handled by OrphanLoopCoroutine: its size goes to the worker's progress with the two
 * flags the loop passes (done, and the forced delete of a restore), as the upload lanes report theirs.
 */
class TransferDoneLambda(
    @JvmField val worker: Worker_Backup,
    @JvmField val size: Long,
    @JvmField val done: Boolean,
    @JvmField val restore: Boolean,
    @JvmField val extra: Any?,
    completion: Continuation<Any?>?,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as TransferDoneLambda).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = TransferDoneLambda(worker, size, done, restore, extra, completion)

    override fun invokeSuspendRaw(result: Any?): Any? = callOnce(result) { worker.updateProgress(size, done, restore, 0) }
}
