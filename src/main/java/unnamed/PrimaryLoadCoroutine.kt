package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class PrimaryLoadCoroutine(
    val owner: BackupRepository,
    val id: Int,
    val path: String,
    val flags: Int,
    val lastModified: Long,
    val size: Int,
    val offset: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val backupDataDao = owner.backupDataDao
        // Writes the BackupTask entry for id first, then the file record with the same id.
        performSuspending(
            backupDataDao.db,
            false,
            true,
            BackupTask(id, 12),
        )
        val recordDao = owner.backupResultDao
        performSuspending(recordDao.db, false, true, FileRecordWrite(path, flags, lastModified, size, offset, id))
    }
}
