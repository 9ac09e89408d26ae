package unnamed

/** The summary of a finished run that the result notification shows. */
data class BackupEntry(
    @JvmField val name: String,
    @JvmField val sourcePath: String,
    @JvmField val targetPath: String,
    @JvmField val fileCount: Int,
    @JvmField val byteCount: Long,
    @JvmField val errorCount: Int,
    @JvmField val elapsed: Long,
    @JvmField val showNotification: Boolean,
)
