package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ObserveWorkStateCoroutine(
    private val holder: WorkStateHolder,
    private val index: Int,
    // Selects which of the database operations below this coroutine runs
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /** The completion its callers pass is unused: a suspend function object receives its continuation at invoke. */
    constructor(holder: WorkStateHolder, index: Int, completion: Continuation<*>?, kind: Int) : this(holder, index, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            0 -> observeDelete()
            1 -> observeNotify()
            2 -> observeEnqueued()
            3 -> observeBlocked()
            4 -> observeEnqueuedDirect()
            5 -> observeCancelled()
            6 -> observeCopy()
            else -> observeBlockedCancel()
        }

    /**
     * Kinds 0 to 3 pass true, false and return the database result.
     */
    private suspend fun observeDelete(): Any? {
        return ContextUtil.runInDatabase(
            holder.logDao.db,
            true,
            false,
            BackupTask(index, 14),
        )
    }
    private suspend fun observeNotify(): Any? {
        return ContextUtil.runInDatabase(
            holder.groupDao.db,
            true,
            false,
            BackupTask(index, 8),
        )
    }
    private suspend fun observeEnqueued(): Any? {
        return ContextUtil.runInDatabase(
            holder.entryDao.db,
            true,
            false,
            BackupTask(index, 0),
        )
    }
    /**
     * Shares stateDao with kind 7; only the task code differs.
     */
    private suspend fun observeBlocked(): Any? {
        return ContextUtil.runInDatabase(
            holder.stateDao.db,
            true,
            false,
            BackupTask(index, 10),
        )
    }
    /**
     * Reads through the dao directly, without runInDatabase.
     */
    private suspend fun observeEnqueuedDirect(): Any? {
        return holder.entryDao.findById(index)
    }

    /**
     * Kinds 5 to 7 pass false, true and discard the result, so invoke yields Unit.
     */
    private suspend fun observeCancelled() {
        ContextUtil.runInDatabase(
            holder.copyDao.db,
            false,
            true,
            BackupTask(index, 13),
        )
    }
    /**
     * Same database as kind 5, but runs CopyFunction instead of a BackupTask.
     */
    private suspend fun observeCopy() {
        ContextUtil.runInDatabase(
            holder.copyDao.db,
            false,
            true,
            CopyFunction("copy", index, 2),
        )
    }
    private suspend fun observeBlockedCancel() {
        ContextUtil.runInDatabase(
            holder.stateDao.db,
            false,
            true,
            BackupTask(index, 11),
        )
    }
}
