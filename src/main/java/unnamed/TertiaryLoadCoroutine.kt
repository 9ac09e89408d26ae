package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class TertiaryLoadCoroutine(
    val owner: BackupRepository,
    val id: Int,
    val type: Int,
    val stamp: Long,
    val level: Int,
    val bytes: Long,
    val width: Int,
    val height: Int,
    val posX: Int,
    val posY: Int,
) : suspend (CoroutineScope) -> Unit {
    // The completion its caller passes is unused: a suspend function object receives its continuation at invoke.
    constructor(owner: BackupRepository, id: Int, type: Int, stamp: Long, level: Int, bytes: Long, width: Int, height: Int, posX: Int, posY: Int, completion: Continuation<*>?) :
        this(owner, id, type, stamp, level, bytes, width, height, posX, posY)

    override suspend fun invoke(scope: CoroutineScope) {
        val detailDao = owner.backupScheduledStatsDao
        // Only the detail record is written here; no BackupTask entry is written for id.
        performSuspending(detailDao.db, false, true, DetailRecordWrite(type, stamp, level, bytes, width, height, posX, posY, id))
    }
}
