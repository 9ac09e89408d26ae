package unnamed

import kotlin.coroutines.Continuation

/**
 * Deletes task id: its running work (sourcePath) and periodic work (targetPath) are cancelled, its
 * row goes (its child rows with it) and the tasks after its position move up one place.
 */
class DeleteFileTask(
    @JvmField val sourcePath: String?,
    @JvmField val targetPath: String?,
    @JvmField val viewModel: SyncContext,
    @JvmField val id: Int,
    @JvmField val position: Int,
    completion: Continuation<Any?>?,
) : s11(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (l(p2 as Continuation<Any?>, p1) as DeleteFileTask).o(Unit)

    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = DeleteFileTask(sourcePath, targetPath, viewModel, id, position, completion)

    override fun o(result: Any?): Any? = callOnce(result) {
        cancelWorks(id, sourcePath, targetPath)
        CoroutineBuilder.withContext(viewModel.runner.dispatcher, RangeUpdateJob(viewModel.runner, id, position, null))
    }
}
