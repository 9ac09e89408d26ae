/*
 * Records a finished run of task id as two separate write calls made one after the other; the
 * second fills its result row with the result, the date, and the file and orphan counts and sizes.
 */
package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class SuccessSaveCoroutine(
    val owner: BackupRepository,
    val id: Int,
    val result: String,
    val date: Long,
    val filesCount: Int,
    val filesSize: Long,
    val orphansCount: Int,
    val orphansSize: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val backupDataDao = owner.backupDataDao
        // The task goes back to idle (BackupTask op 12) before its result row is written.
        performSuspending(
            backupDataDao.db,
            false,
            true,
            BackupTask(
                id,
                12,
            ),
        )
        val backupResultDao = owner.backupResultDao
        // The arguments follow the fields, with id last.
        performSuspending(backupResultDao.db, false, true, ResultWrite(result, date, filesCount, filesSize, orphansCount, orphansSize, id))
    }
}
