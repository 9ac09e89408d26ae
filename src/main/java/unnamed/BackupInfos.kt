package unnamed

/** A task's run state as the worker reads it from v_backup_infos. */
data class BackupInfos(
    @JvmField val idBackup: Int,
    @JvmField val workerId: String?,
    @JvmField val status: String,
    @JvmField val schedule: Boolean,
    @JvmField val schedulerId: String?,
    @JvmField val lastDate: Long?,
)
