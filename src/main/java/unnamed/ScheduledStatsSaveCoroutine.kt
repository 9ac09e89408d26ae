package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ScheduledStatsSaveCoroutine(
    val owner: BackupRepository,
    val id: Int,
    val filesCount: Int,
    val filesSize: Long,
    val orphansCount: Int,
    val orphansSize: Long,
    val success: Int,
    val warning: Int,
    val failed: Int,
    val canceled: Int,
) : suspend (CoroutineScope) -> Unit {
    // The completion its caller passes is unused: a suspend function object receives its continuation at invoke.
    constructor(owner: BackupRepository, id: Int, filesCount: Int, filesSize: Long, orphansCount: Int, orphansSize: Long, success: Int, warning: Int, failed: Int, canceled: Int, completion: Continuation<*>?) :
        this(owner, id, filesCount, filesSize, orphansCount, orphansSize, success, warning, failed, canceled)

    override suspend fun invoke(scope: CoroutineScope) {
        val backupScheduledStatsDao = owner.backupScheduledStatsDao
        // Only the scheduled-stats row is written here; the task's status is left as it is.
        performSuspending(backupScheduledStatsDao.db, false, true, ScheduledStatsWrite(filesCount, filesSize, orphansCount, orphansSize, success, warning, failed, canceled, id))
    }
}
