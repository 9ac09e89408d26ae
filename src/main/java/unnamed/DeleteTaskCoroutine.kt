package unnamed

import kotlin.coroutines.Continuation

/**
 * Deletes task id: its running work (workerId) and periodic work (schedulerId) are cancelled, its
 * row goes (its child rows with it) and the tasks after its position move up one place.
 */
class DeleteTaskCoroutine(
    @JvmField val workerId: String?,
    @JvmField val schedulerId: String?,
    @JvmField val viewModel: TaskListViewModel,
    @JvmField val id: Int,
    @JvmField val position: Int,
    completion: Continuation<Any?>?,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as DeleteTaskCoroutine).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = DeleteTaskCoroutine(workerId, schedulerId, viewModel, id, position, completion)

    override fun invokeSuspendRaw(result: Any?): Any? = callOnce(result) {
        cancelWorks(id, workerId, schedulerId)
        CoroutineBuilder.withContext(viewModel.taskListRepository.dispatcher, RangeUpdateJob(viewModel.taskListRepository, id, position, null))
    }
}
