package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope

/**
 * The list repository's part of disabling task [taskId]: DisabledFlagJob's operation kind (0 sets
 * the task's disabled flag), as a body its Java-shaped caller runs.
 */
class DisabledFlagCoroutine(
    private val taskId: Int,
    private val kind: Int,
    private val repository: TaskListRepository,
    completion: Continuation<Any?>?,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as DisabledFlagCoroutine).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = DisabledFlagCoroutine(taskId, kind, repository, completion)

    override fun invokeSuspendRaw(result: Any?): Any? = callOnce(result) { coroutineScope { DisabledFlagJob(taskId, kind, repository)(this) } }
}
