package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class SecondaryLoadCoroutine(
    val owner: BackupRepository,
    val id: Int,
    val path: String,
    val timestamp: Long,
    val kind: Int,
    val position: Long,
    val count: Int,
    val limit: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val backupDataDao = owner.backupDataDao
        // The BackupTask entry for id is written before the timed record that carries the same id.
        performSuspending(
            backupDataDao.db,
            false,
            true,
            BackupTask(
                id,
                12,
            ),
        )
        val recordDao = owner.backupResultDao
        performSuspending(recordDao.db, false, true, TimedRecordWrite(path, timestamp, kind, position, count, limit, id))
    }
}
