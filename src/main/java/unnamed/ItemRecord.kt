package unnamed

/**
 * One task card: its row of v_backup_infos. The progress is in percent of the run's bytes (-1
 * when no run shows progress).
 */
class ItemRecord(
    @JvmField val id: Int,
    @JvmField val position: Int,
    @JvmField val disabled: Boolean,
    /** The badges' flags: scheduled, edit protection, Wi-Fi only, charging only, idle only. */
    @JvmField val scheduled: Boolean,
    @JvmField val protectEdition: Boolean,
    @JvmField val wifiOnly: Boolean,
    @JvmField val chargingOnly: Boolean,
    @JvmField val idleOnly: Boolean,
    @JvmField val sourceProtocol: String,
    @JvmField val sourceSsl: Boolean?,
    @JvmField val sourceShare: String?,
    @JvmField val sourcePath: String,
    @JvmField val destProtocol: String,
    @JvmField val destSsl: Boolean?,
    @JvmField val destShare: String?,
    @JvmField val destPath: String,
    /** The card's colour indexes: background, borders, progress bar, icons and texts (CardColors' order). */
    @JvmField val colorBackground: Int,
    @JvmField val colorBorders: Int,
    @JvmField val colorProgressbar: Int,
    @JvmField val colorIcons: Int,
    @JvmField val status: String,
    @JvmField val progressCurrent: Int,
    @JvmField val progressTotal: Int,
    @JvmField val detail1: String?,
    @JvmField val detail2: String?,
    @JvmField val detail3: String?,
    /** The task's running work and its periodic (scheduled) work, null when there is none. */
    @JvmField val workerId: String?,
    @JvmField val schedulerId: String?,
    /** The last run: its result ("" before the first), date, files sent and orphans handled. */
    @JvmField val result: String,
    @JvmField val lastDate: Long?,
    @JvmField val filesCount: Int,
    @JvmField val filesSize: Long,
    @JvmField val orphansCount: Int,
    @JvmField val orphansSize: Long,
) {
    /** The task as a card's action names it (BackupEvent). */
    fun toBackupItem(): BackupItem = BackupItem(id, position, wifiOnly, protectEdition, disabled, status, lastDate, workerId, schedulerId)

    companion object {
        /** The columns of v_backup_infos the card reads, in the constructor's order. */
        const val COLUMNS = "id_backup, position, isDisabled, schedule, opt_protectEdition, opt_const_wifi, opt_const_charging, opt_const_idle, " +
            "src_protocol, src_ssl, src_share, src_path, dest_protocol, dest_ssl, dest_share, dest_path, " +
            "color_background, color_borders, color_progressbar, color_icons, status, " +
            "CASE WHEN progress_confirmed > 0 AND progress_current >= 0 THEN progress_current * 100 / progress_confirmed ELSE -1 END, " +
            "CASE WHEN progress_confirmed > 0 AND progress_current >= 0 THEN 100 ELSE -1 END, " +
            "progress_detail_1, progress_detail_2, progress_detail_3, id_worker, id_scheduler, result, last_date, files_count, files_size, orphans_count, orphans_size"

        /** Reads one row selected with COLUMNS. */
        @JvmStatic
        fun read(row: androidx.sqlite.SQLiteStatement): ItemRecord {
            fun flag(i: Int) = row.getLong(i) != 0L
            fun ssl(i: Int) = if (row.isNull(i)) null else flag(i)
            fun text(i: Int) = if (row.isNull(i)) null else row.getText(i)
            return ItemRecord(
                row.getLong(0).toInt(), row.getLong(1).toInt(), flag(2), flag(3), flag(4), flag(5), flag(6), flag(7),
                row.getText(8), ssl(9), text(10), row.getText(11), row.getText(12), ssl(13), text(14), row.getText(15),
                row.getLong(16).toInt(), row.getLong(17).toInt(), row.getLong(18).toInt(), row.getLong(19).toInt(), row.getText(20),
                row.getLong(21).toInt(), row.getLong(22).toInt(), text(23), text(24), text(25), text(26), text(27),
                row.getText(28), if (row.isNull(29)) null else row.getLong(29), row.getLong(30).toInt(), row.getLong(31),
                row.getLong(32).toInt(), row.getLong(33),
            )
        }
    }
}
