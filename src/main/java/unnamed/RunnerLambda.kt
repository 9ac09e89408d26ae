package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope

/**
 * The list repository's part of disabling task [taskId]: ScheduledTaskJob's operation kind (0 sets
 * the task's disabled flag), as a body its Java-shaped caller runs.
 */
class RunnerLambda(
    private val taskId: Int,
    private val kind: Int,
    private val runner: DispatcherHolder,
    completion: Continuation<Any?>?,
) : s11(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (l(p2 as Continuation<Any?>, p1) as RunnerLambda).o(Unit)

    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = RunnerLambda(taskId, kind, runner, completion)

    override fun o(result: Any?): Any? = callOnce(result) { coroutineScope { ScheduledTaskJob(taskId, kind, runner)(this) } }
}
