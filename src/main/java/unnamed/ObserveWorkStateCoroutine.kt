package unnamed

import kotlin.coroutines.Continuation
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class ObserveWorkStateCoroutine(
    private val holder: BackupRepository,
    private val taskId: Int,
    // Selects which of the database operations below this coroutine runs
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /** The completion its callers pass is unused: a suspend function object receives its continuation at invoke. */
    constructor(holder: BackupRepository, taskId: Int, completion: Continuation<*>?, kind: Int) : this(holder, taskId, kind)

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
        return performSuspending(
            holder.backupInfoDao.db,
            true,
            false,
            BackupTask(taskId, 14),
        )
    }
    private suspend fun observeNotify(): Any? {
        return performSuspending(
            holder.backupResultDao.db,
            true,
            false,
            BackupTask(taskId, 8),
        )
    }
    private suspend fun observeEnqueued(): Any? {
        return performSuspending(
            holder.backupDataDao.db,
            true,
            false,
            BackupTask(taskId, 0),
        )
    }
    /**
     * Shares backupScheduledStatsDao with kind 7; only the task code differs.
     */
    private suspend fun observeBlocked(): Any? {
        return performSuspending(
            holder.backupScheduledStatsDao.db,
            true,
            false,
            BackupTask(taskId, 10),
        )
    }
    /**
     * Reads the task's BackupData (BackupTask op 3) through the data dao.
     */
    private suspend fun observeEnqueuedDirect(): Any? {
        return performSuspending(holder.backupDataDao.db, true, false, BackupTask(taskId, 3))
    }

    /**
     * Kinds 5 to 7 pass false, true and discard the result, so invoke yields Unit.
     */
    private suspend fun observeCancelled() {
        performSuspending(
            holder.backupStatusDao.db,
            false,
            true,
            BackupTask(taskId, 13),
        )
    }
    /**
     * Same database as kind 5, but runs CopyFunction instead of a BackupTask.
     */
    private suspend fun observeCopy() {
        performSuspending(
            holder.backupStatusDao.db,
            false,
            true,
            CopyFunction("copy", taskId, 2),
        )
    }
    private suspend fun observeBlockedCancel() {
        performSuspending(
            holder.backupScheduledStatsDao.db,
            false,
            true,
            BackupTask(taskId, 11),
        )
    }
}
