package unnamed

/** The last run of a task, a row of t_backup_result. */
data class BackupResult(
    @JvmField val id: Int,
    @JvmField val idBackup: Int,
    @JvmField val result: String,
    @JvmField val date: Long?,
    @JvmField val filesCount: Int,
    @JvmField val filesSize: Long,
    @JvmField val orphansCount: Int,
    @JvmField val orphansSize: Long,
)
