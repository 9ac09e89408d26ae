package unnamed

import kotlin.coroutines.Continuation

/**
 * A task-status write of the backup worker: TaskRowOperation's operation of that kind
 * (6 marks the task as copying), as a body its Java-shaped caller runs.
 */
class TaskRepositoryJob(
    @JvmField val repository: BackupRepository,
    @JvmField val taskId: Int,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as TaskRepositoryJob).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = TaskRepositoryJob(repository, taskId, completion, kind)

    override fun invokeSuspendRaw(result: Any?): Any? = callOnce(result) { kotlinx.coroutines.coroutineScope { TaskRowOperation(repository, taskId, kind)(this) } }
}
