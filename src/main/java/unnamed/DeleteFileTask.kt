package unnamed

import kotlin.coroutines.Continuation

/**
 * Deletes task id: its running work (sourcePath) and periodic work (targetPath) are cancelled, its
 * row goes (its child rows with it) and the tasks after its position move up one place.
 */
class DeleteFileTask(
    @JvmField val sourcePath: String?,
    @JvmField val targetPath: String?,
    @JvmField val viewModel: TaskListViewModel,
    @JvmField val id: Int,
    @JvmField val position: Int,
    completion: Continuation<Any?>?,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as DeleteFileTask).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = DeleteFileTask(sourcePath, targetPath, viewModel, id, position, completion)

    override fun invokeSuspendRaw(result: Any?): Any? = callOnce(result) {
        cancelWorks(id, sourcePath, targetPath)
        CoroutineBuilder.withContext(viewModel.runner.dispatcher, RangeUpdateJob(viewModel.runner, id, position, null))
    }
}
