package unnamed

import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.launch

/**
 * A transfer lane's progress: each report hands the bytes sent so far in slot to the worker's
 * totals and refreshes its notification. kind 0 is a WebDAV upload from the local file, 1 a copied
 * stream.
 */
class ProgressCallback(
    @JvmField val backup: Worker_Backup,
    @JvmField val slot: Int,
    @JvmField val kind: Int,
) {
    fun report(value: Long) {
        backup.mainScope.launch { BackupIdLookupCoroutine.reportSlotProgress(backup, value, slot) }
    }

    fun onProgress(value: Long) = report(value)

    fun transform(value: Long) = report(value)
}
