/*
 * Picks one of three actions by variant. Variants 0 and 1 run a BackupTask for taskId with code 6
 * or 5 through Room's performSuspending, as a writable transaction on the backup DAO's database.
 * Any other variant returns that task's backup data.
 */
package unnamed

import androidx.room.util.performSuspending

import kotlinx.coroutines.CoroutineScope

class DisabledFlagJob(
    private val taskId: Int,
    private val variant: Int,
    private val holder: TaskListRepository
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (variant) {
            0 -> {
                performSuspending(holder.backupDataDao.db, false, true, BackupTask(taskId, 6))
            }
            1 -> {
                performSuspending(holder.backupDataDao.db, false, true, BackupTask(taskId, 5))
            }
            else -> {
                return holder.backupDataDao.getBackupData(taskId)
            }
        }
        // The two write variants return Unit, not a result.
        return Unit
    }
}
