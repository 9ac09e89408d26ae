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
    // The same columns under the names the backup run reads them (comparison, listing, orphans, filters).
    @JvmField val strictTime: Boolean = dateComparisonStrict
    @JvmField val enabled: Boolean = recursive
    @JvmField val mode: Int = orphanAction
    @JvmField val packageName: String? = orphanFolder
    @JvmField val includeImages: Boolean = filterImages
    @JvmField val includeAudio: Boolean = filterAudio
    @JvmField val includeVideo: Boolean = filterVideos
    @JvmField val includeText: Boolean = filterDocuments
    @JvmField val includeOther: Boolean = filterOthers
    @JvmField val excludePattern: String? = blackList
    @JvmField val scheduled: Boolean = schedule
    @JvmField val scheduleInterval: Int = interval
    @JvmField val scheduleUnit: Int = intervalUnit
    @JvmField val scheduleHour: Int? = hour
    @JvmField val scheduleMinute: Int? = minute
}
