package unnamed

/** The colour indexes of a task's card, the color_ columns of t_backup_data. */
data class BackupColors(
    @JvmField val colorBackground: Int,
    @JvmField val colorBorders: Int,
    @JvmField val colorIcons: Int,
    @JvmField val colorProgressbar: Int,
)
