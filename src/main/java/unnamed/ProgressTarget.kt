package unnamed

/** Where a running job shows its progress: BackupProgressTarget and SyncProgressTarget. */
interface ProgressTarget
