package unnamed

import kotlin.coroutines.Continuation

/**
 * The main view model's part of disabling task [taskId]: its running work (workerId) and its
 * periodic work (schedulerId) are cancelled.
 */
class CancelWorksCoroutine(
    private val taskId: Int,
    completion: Continuation<Any?>?,
    private val viewModel: TaskListViewModel,
    private val workerId: String?,
    private val schedulerId: String?,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as CancelWorksCoroutine).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = CancelWorksCoroutine(taskId, completion, viewModel, workerId, schedulerId)

    override fun invokeSuspendRaw(result: Any?): Any? = callOnce(result) { cancelWorks(taskId, workerId, schedulerId) }
}

/** Cancels task taskId's running work (workerId) and its periodic work (schedulerId), where it has them. */
fun cancelWorks(taskId: Int, workerId: String?, schedulerId: String?) {
    val tasks = TaskManager()
    if (workerId != null) tasks.stopRun(taskId, workerId, true)
    if (schedulerId != null) tasks.cancel(taskId, schedulerId, false)
}
