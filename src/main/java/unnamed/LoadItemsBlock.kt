package unnamed

import kotlin.coroutines.Continuation

/**
 * Reads the tasks that "start all" launches (kind 0): each task with its Wi-Fi-only flag, in list
 * order. Runs on the caller's context (the repository's dispatcher).
 */
class LoadItemsBlock(
    private val repository: BackupRepository,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as LoadItemsBlock).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = LoadItemsBlock(repository, completion, kind)

    override fun invokeSuspendRaw(result: Any?): Any? {
        AppUtils.throwOnFailure(result)
        return BackupCoroutine.readTasks(repository).map { ItemState(it.id, it.wifiOnly) }
    }
}
