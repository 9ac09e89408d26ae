package unnamed

import androidx.room.util.performBlocking
import kotlin.coroutines.Continuation

/**
 * Reads a task's row on the repository's database: kind 0 whether task id's edition is protected
 * (BackupTask 4, the only per-task read that answers yes or no), kind 2 its BackupWorkerStatus
 * (null when it has none).
 */
class TaskRowReadCoroutine(
    @JvmField val repository: Any?,
    @JvmField val id: Int,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as TaskRowReadCoroutine).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = TaskRowReadCoroutine(repository, id, completion, kind)

    override fun invokeSuspendRaw(result: Any?): Any? {
        throwOnFailure(result)
        return when (kind) {
            0 -> performBlocking((repository as EditorRepository).backupDataDao.db, true, false, BackupTask(id, 4))
            else -> performBlocking((repository as EditorRepository).backupDataDao.db, true, false, BackupTask(id, 15))
        }
    }
}
