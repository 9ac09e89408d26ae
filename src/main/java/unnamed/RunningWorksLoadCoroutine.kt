/*
 * A coroutine lambda that runs one read query and returns its rows as a list. invoke builds a
 * fresh copy bound to the given continuation through create and runs its body at once with Unit.
 */
package unnamed

import androidx.room.util.performBlocking
import kotlin.coroutines.Continuation

/** Loads the tasks that have a work going on (kind 1): RunningWork(task, its work id), for stop-all. */
class RunningWorksLoadCoroutine(
    @JvmField val repository: BackupRepository,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as RunningWorksLoadCoroutine).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = RunningWorksLoadCoroutine(repository, completion, kind)

    override fun invokeSuspendRaw(result: Any?): Any? {
        // A failure the coroutine was resumed with is rethrown before any query runs.
        throwOnFailure(result)
        // Read-only (true) and outside a transaction (false).
        return performBlocking(repository.backupStatusDao.db, true, false) { connection ->
            val statement = connection.prepare("SELECT id_backup, id_worker FROM t_backup_status WHERE id_worker IS NOT NULL")
            try {
                val items = ArrayList<RunningWork>()
                // id_backup is narrowed from long to Int.
                while (statement.step()) items.add(RunningWork(statement.getLong(0).toInt(), statement.getText(1)))
                items
            } finally {
                statement.close()
            }
        }
    }
}
