package unnamed

/** A task's schedule and WorkManager constraints, read from t_backup_data. */
data class BackupScheduledOptions(
    @JvmField val schedule: Boolean,
    @JvmField val interval: Int,
    @JvmField val intervalUnit: Int,
    @JvmField val hour: Int?,
    @JvmField val minute: Int?,
    @JvmField val constWifi: Boolean,
    @JvmField val constCharging: Boolean,
    @JvmField val constIdle: Boolean,
)
