/*
 * Records a finished run for task id as two separate suspending Room transactions: first the task
 * row on the task data database, then the result row on the result database. If the second write
 * fails, the first has already been committed and stays.
 */
package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class FailureSaveCoroutine(
    val owner: BackupRepository,
    val id: Int,
    val result: String,
    val filesCount: Int,
    val filesSize: Long,
    val orphansCount: Int,
    val orphansSize: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val backupDataDao = owner.backupDataDao
        // Puts the task back to idle first (BackupTask op 12), then writes its result row.
        performSuspending(
            backupDataDao.db,
            false,
            true,
            BackupTask(id, 12),
        )
        val backupResultDao = owner.backupResultDao
        // id is passed last, as the backupId that ties the result row to its task.
        performSuspending(backupResultDao.db, false, true, FailureResultWrite(result, filesCount, filesSize, orphansCount, orphansSize, id))
    }
}
