package unnamed

/** A card's change when its task's last run changed: t_backup_result's result, date and figures. */
data class RunResultPayload(
    @JvmField val result: String?,
    @JvmField val date: Long?,
    @JvmField val filesCount: Int,
    @JvmField val filesSize: Long,
    @JvmField val orphansCount: Int,
    @JvmField val orphansSize: Long,
)
