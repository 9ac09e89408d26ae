/*
 * Writes the task's BackupData through the repository's DAO as a two-step suspend lambda. invoke
 * asks create for a fresh instance and starts it with Unit. create copies repository and data and
 * pins kind to 0 or 1. invokeSuspendRaw runs the write inside runInContext on the DAO's database.
 * Step 0 sets label to 1 before that call, so a resumed coroutine lands in step 1, and any other
 * label throws.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 returns the query's result to the caller, while kind 1 discards it. Kind is also passed
 * into BackupDataWrite.
 */
class TaskSaveCoroutine : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Step counter for invokeSuspendRaw: 0 before the write starts, 1 once it has been issued, and
     * any other value makes a call throw.
     */
    var label: Int = 0
    val kind: Int
    val repository: EditorRepository
    val data: BackupData

    constructor(
        repository: EditorRepository,
        data: BackupData,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        this.kind = kind
        this.repository = repository
        this.data = data
    }

    /**
     * Both branches do the same thing: they build a new instance bound to the given continuation
     * and start it at step 0.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> (create(continuation, coroutineScope) as TaskSaveCoroutine).invokeSuspendRaw(unit)
            else -> (create(continuation, coroutineScope) as TaskSaveCoroutine).invokeSuspendRaw(unit)
        }
    }

    /**
     * Any kind other than 0 becomes 1 in the copy, so a kind of 7 behaves as kind 1 from then on.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            0 -> TaskSaveCoroutine(repository, data, completion, 0)
            else -> TaskSaveCoroutine(repository, data, completion, 1)
        }
    }

    override fun invokeSuspendRaw(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (kind) {
            0 -> when (label) {
                0 -> {
                    throwOnFailure(result)
                    val dao = repository.backupDataDao
                    // Set before the call so that a resume goes to branch 1, which checks the
                    // result and returns it.
                    label = 1
                    // Whatever runInContext returns is returned as is, whether that is the query's
                    // result or the suspended marker.
                    runInContext(this, dao.db, false, true, BackupDataWrite(dao, data, 0))
                }
                1 -> {
                    throwOnFailure(result)
                    result
                }
                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> when (label) {
                0 -> {
                    throwOnFailure(result)
                    val dao = repository.backupDataDao
                    label = 1
                    val outcome = runInContext(this, dao.db, false, true, BackupDataWrite(dao, data, 1))
                    // The suspended marker passes through, and any finished result is replaced.
                    if (outcome == suspended) suspended else Unit
                }
                1 -> {
                    // On resume the result is only checked for failure and is then dropped.
                    throwOnFailure(result)
                    Unit
                }
                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
