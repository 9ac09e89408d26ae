package unnamed

class TertiaryLoadCoroutine(
    val owner: BackupJob,
    val id: Int,
    val type: Int,
    val stamp: Long,
    val level: Int,
    val bytes: Long,
    val width: Int,
    val height: Int,
    val posX: Int,
    val posY: Int,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        val detailDao = owner.stateDao
        // Only the detail record is written here; no BackupTask entry is written for id.
        CoroutineLauncher.execute(detailDao.db, false, true, DetailRecordWrite(type, stamp, level, bytes, width, height, posX, posY, id))
    }
}
