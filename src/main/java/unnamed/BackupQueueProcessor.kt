package unnamed

import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.InputStream
import kotlin.coroutines.Continuation

/** The loop as the body its caller runs with withContext; the completion it passes is unused. */
fun BackupQueueProcessor(slot: Int, completion: Continuation<*>?, backup: Worker_Backup): suspend CoroutineScope.() -> Any? = { BackupQueueProcessor(slot, backup) }

/**
 * Processing loop for queued backup files.
 *
 * @param slot Index of the active transfer.
 * @param backup Current backup worker.
 * @return Loop completion result.
 */
internal suspend fun CoroutineScope.BackupQueueProcessor(slot: Int, backup: Worker_Backup): Any? {
    while (true) {
        // Removing under the lock keeps two slots from taking the same head entry; a slot that
        // finds the list emptied by another one between its check below and this take ends.
        val file = synchronized(backup) {
            backup.getFileList().removeFirstOrNull()
        } ?: break
        launch {
            backup.startProgress(file, slot)
        }
        var sent = false
        var retry = 0
        val maxRetry = when {
            !backup.backupData.options.retryCorrupted -> {
                //エラーをリトライしない
                0
            }
            (file.size <= 5 * 1024 * 1024) -> {
                //アップロードサイズが 5MB 以下の場合 3回まで
                3
            }
            (file.size <= 25 * 1024 * 1024) -> {
                //アップロードサイズが 25MB 以下の場合 2回まで
                2
            }
            else -> {
                //アップロードサイズが 25MB より大きい場合 1回のみ
                1
            }
        }
        while (true) {
            // retry counts attempts, so canRetry stays true until attempt maxRetry + 1; with
            // maxRetry 3 a file gets up to four tries, with 0 just one.
            retry++
            val canRetry = (retry <= maxRetry)
            sent = if (backup.backupData.source.protocol == "LOCAL" && backup.backupData.destination.protocol == "WDAV") {
                backup.targetDest.uploadFile(
                    backup.backupData.source.path,
                    file,
                    slot,
                    canRetry,
                    ProgressCallback(backup, slot, 0)
                ) as Boolean
            } else {
                backup.targetDest.streamFile(
                    backup.targetSrc.openInput(file, slot) as InputStream,
                    file,
                    slot,
                    canRetry,
                    ProgressCallback(backup, slot, 1)
                ) as Boolean
            }
            backup.targetSrc.endRead(slot)
            if (!sent && (!canRetry || !isActive)) {
                //エラーカウント
                val counter = backup.counter
                // Added once, when the file's last attempt fails; a file that a retry sends counts no error.
                counter.errorSize += file.size
                counter.errorTotal += file.size
            }
            // Stops on success, after the last allowed attempt, or on cancellation.
            if (sent || !canRetry || !isActive) break
        }
        // Runs once per file whether the transfer succeeded or not; a failed file is not counted as sent.
        val failed = !sent
        backup.workerScope.launch {
            backup.updateProgress(file.size, false, failed, slot)
        }
        if (backup.getFileList().isEmpty() || !isActive) break
    }
    return backup.logAsync(null, slot)
}
