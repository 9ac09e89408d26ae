package unnamed

import kotlin.coroutines.Continuation
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class TaskRowOperation(
    private val holder: BackupRepository,
    private val taskId: Int,
    // Selects which of the database operations below this coroutine runs
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /** The completion its callers pass is unused: a suspend function object receives its continuation at invoke. */
    constructor(holder: BackupRepository, taskId: Int, completion: Continuation<*>?, kind: Int) : this(holder, taskId, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            0 -> getBackupInfos()
            1 -> getLastDate()
            2 -> getScheduling()
            3 -> getScheduledStats()
            4 -> getBackupData()
            5 -> resetStatus()
            6 -> setStatusCopy()
            else -> enableScheduledStats()
        }

    /**
     * Kinds 0 to 3 pass true, false and return the database result.
     */
    private suspend fun getBackupInfos(): Any? {
        return performSuspending(
            holder.backupInfoDao.db,
            true,
            false,
            BackupTask(taskId, 14),
        )
    }
    private suspend fun getLastDate(): Any? {
        return performSuspending(
            holder.backupResultDao.db,
            true,
            false,
            BackupTask(taskId, 8),
        )
    }
    private suspend fun getScheduling(): Any? {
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
    private suspend fun getScheduledStats(): Any? {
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
    private suspend fun getBackupData(): Any? {
        return performSuspending(holder.backupDataDao.db, true, false, BackupTask(taskId, 3))
    }

    /**
     * Kinds 5 to 7 pass false, true and discard the result, so invoke yields Unit.
     */
    private suspend fun resetStatus() {
        performSuspending(
            holder.backupStatusDao.db,
            false,
            true,
            BackupTask(taskId, 13),
        )
    }
    /**
     * Same database as kind 5, but runs StatusColumnWrite instead of a BackupTask.
     */
    private suspend fun setStatusCopy() {
        performSuspending(
            holder.backupStatusDao.db,
            false,
            true,
            StatusColumnWrite("copy", taskId, 2),
        )
    }
    private suspend fun enableScheduledStats() {
        performSuspending(
            holder.backupScheduledStatsDao.db,
            false,
            true,
            BackupTask(taskId, 11),
        )
    }
}
