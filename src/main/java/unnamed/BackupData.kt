package unnamed

/** One backup task: a row of t_backup_data, its two endpoints, options and card colours. */
data class BackupData(
    @JvmField val id: Int,
    @JvmField val disabled: Boolean,
    @JvmField val position: Int,
    @JvmField val source: BackupEndpoint,
    @JvmField val destination: BackupEndpoint,
    @JvmField val options: BackupOptions,
    @JvmField val colors: BackupColors,
)
