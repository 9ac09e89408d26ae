package unnamed

class PrimaryLoadCoroutine(
    val owner: BackupJob,
    val id: Int,
    val path: String,
    val flags: Int,
    val lastModified: Long,
    val size: Int,
    val offset: Long,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        val entryDao = owner.entryDao
        // Writes the BackupTask entry for id first, then the file record with the same id.
        CoroutineLauncher.execute(
            entryDao.database,
            false,
            true,
            BackupTask(id, 12),
        )
        val recordDao = owner.recordDao
        CoroutineLauncher.execute(recordDao.database, false, true, FileRecordWrite(path, flags, lastModified, size, offset, id))
    }
}
