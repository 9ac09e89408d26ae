package unnamed

/** The opt_ columns of t_backup_data: copy rules, orphan handling, filters, schedule, constraints. */
data class BackupOptions(
    @JvmField val protectEdition: Boolean,
    @JvmField val recursive: Boolean,
    @JvmField val retryCorrupted: Boolean,
    @JvmField val dateComparisonAuto: Boolean,
    @JvmField val dateComparisonStrict: Boolean,
    @JvmField val nomedia: Boolean,
    @JvmField val orphanAction: Int,
    @JvmField val orphanFolder: String?,
    @JvmField val filterImages: Boolean,
    @JvmField val filterAudio: Boolean,
    @JvmField val filterVideos: Boolean,
    @JvmField val filterDocuments: Boolean,
    @JvmField val filterOthers: Boolean,
    @JvmField val minSize: Long?,
    @JvmField val maxSize: Long?,
    @JvmField val blackList: String?,
    @JvmField val schedule: Boolean,
    @JvmField val interval: Int,
    @JvmField val intervalUnit: Int,
    @JvmField val hour: Int?,
    @JvmField val minute: Int?,
    @JvmField val constWifi: Boolean,
    @JvmField val constCharging: Boolean,
    @JvmField val constIdle: Boolean,
) {
    /** Orphans (destination files the source no longer has) are deleted: opt_orph_action 2. */
    val deleteExtra: Boolean get() = orphanAction == 2
}
