package unnamed

// The names the backup worker reads the task's columns under.

val BackupOptions.wifiOnly: Boolean get() = constWifi
val BackupOptions.compareSize: Boolean get() = dateComparisonAuto
val BackupOptions.compareDate: Boolean get() = dateComparisonStrict
/** Orphans (destination files the source no longer has) are deleted: opt_orph_action 2. */
val BackupOptions.deleteExtra: Boolean get() = orphanAction == 2

val BackupData.colorTheme: BackupColors get() = display
