package unnamed

import androidx.room.util.performSuspending

class SecondaryLoadCoroutine(
    val owner: BackupJob,
    val id: Int,
    val path: String,
    val timestamp: Long,
    val kind: Int,
    val position: Long,
    val count: Int,
    val limit: Long,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        val entryDao = owner.entryDao
        // The BackupTask entry for id is written before the timed record that carries the same id.
        performSuspending(
            entryDao.db,
            false,
            true,
            BackupTask(
                id,
                12,
            ),
        )
        val recordDao = owner.groupDao
        performSuspending(recordDao.db, false, true, TimedRecordWrite(path, timestamp, kind, position, count, limit, id))
    }
}
