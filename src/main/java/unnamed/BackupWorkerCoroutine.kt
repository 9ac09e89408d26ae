package unnamed

import androidx.work.ListenableWorker
import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Backup
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one backup iteration: the local and remote files are indexed and compared, then
 * the changes are sent and what is no longer present is removed.
 * The cleanup always runs, whatever the outcome.
 */
class BackupWorkerCoroutine(private val backup: Worker_Backup) {

    suspend fun create(scope: CoroutineScope): ListenableWorker.Result {
        val errorFont = backup.redTag
        val dispatcher = backup.dispatcher
        try {
            val newFiles by lazy { mutableListOf<String>() }
            val ignoredFiles by lazy { mutableListOf<String>() }
            val ignoredDir by lazy { mutableListOf<BackupFile>() }
            val ignoredRepo by lazy { mutableListOf<String>() }

            val newBackupFiles by lazy { mutableListOf<BackupFile>() }
            val changedBackupFiles by lazy { mutableListOf<BackupFile>() }
            val unchangedBackupFiles by lazy { mutableListOf<BackupFile>() }
            val toDeleteBackupFiles by lazy { mutableListOf<BackupFile>() }

            val deletedFileList by lazy { mutableListOf<String>() }
            val backupFileList by lazy { mutableListOf<String>() }
            val failedFiles by lazy { mutableListOf<String>() }

            /* Show notif */
            if (backup.isForegroundAllowed()) {
                backup.logger.header(backup.context.getString(R.string.logging_backup_iteration_quick))
            } else backup.logger.header(backup.context.getString(R.string.logging_backup_iteration))

            scope.launch { backup.notifyStarted() }

            /* Read the backup data */
            backup.backupData = backup.repository.getBackupData(backup.taskId)
            backup.logger.append(backup.context.getString(R.string.log_task_loaded), false)
            backup.onBackupDataLoaded()

            /* Scan the local files while the endpoint is being connected */
            val localScan = scope.async { backup.scanLocalFiles() }
            // The local scan runs concurrently with connecting the endpoint.
            backup.connectEndpoint(false, backup.backupData.destination)

            /* Index the remote files, directories are kept apart */
            val remoteFiles = ArrayList(withContext(dispatcher) { backup.listRemoteFiles(false) })
            // remoteFiles is a fresh ArrayList, so entries can be dropped through the iterator
            // while looping.
            val iterator = remoteFiles.iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                val isDirectory = file.isDir
                val path = file.path + file.name.trimEnd('/')
                // On a type 1 destination, entries under the destination folder are split off.
                // Directories go to ignoredRepo and files to ignoredDir, and neither is compared.
                if (backup.backupData.options.orphanFolder != null
                    && backup.backupData.options.orphanAction == 1
                    && path.startsWith("/" + backup.backupData.options.orphanFolder)
                ) {
                    if (isDirectory) {
                        ignoredRepo.add(path)
                    } else {
                        ignoredDir.add(file)
                    }
                    iterator.remove()
                    continue
                }
                // Other directories are only recorded by path, so remoteFiles keeps plain files
                // only.
                if (isDirectory) {
                    ignoredFiles.add(path)
                    iterator.remove()
                }
            }

            val copyJob = scope.launch { newBackupFiles.addAll(remoteFiles) }
            val localFiles = localScan.await()
            val directoriesJob = scope.launch { backup.collectDirectories(localFiles, newFiles) }
            val prepareJob = scope.launch { backup.prepareDestination() }
            // compareFile reads newBackupFiles, so the copy must be complete before comparing.
            copyJob.join()

            /* Compare the local files with the remote ones */
            if (remoteFiles.isEmpty()) {
                changedBackupFiles.addAll(localFiles)
            } else {
                for (file in localFiles) {
                    val compareJob = scope.launch {
                        backup.compareFile(file, newBackupFiles, changedBackupFiles)
                    }
                    if (backup.backupData.options.orphanAction == 1) {
                        val match = ignoredDir.firstOrNull {
                            "/" + backup.backupData.options.orphanFolder + file.path == it.path
                                && file.name == it.name
                        }
                        if (match != null) {
                            unchangedBackupFiles.add(match)
                        }
                    }
                    // Each comparison is joined before the next file, so compareFile never runs
                    // twice at once on the shared lists.
                    compareJob.join()
                }
            }

            /* Index the files to delete */
            toDeleteBackupFiles.addAll(ignoredDir)
            // Remote paths get the folder prefix only on type 1 destinations, e.g. folderName
            // "sync" and path "/a" give "/sync/a".
            val prefix = if (backup.backupData.options.orphanFolder != null) {
                if (backup.backupData.options.orphanAction == 1) {
                    "/" + backup.backupData.options.orphanFolder
                } else ""
            } else ""
            toDeleteBackupFiles.addAll(newBackupFiles.map {
                BackupFile(prefix + it.path, it.name, it.mtime, it.size, it.isDir)
            })
            // Files matched in ignoredDir are kept; removal relies on BackupFile equality.
            toDeleteBackupFiles.removeAll(unchangedBackupFiles.toSet())

            val deleteJob = scope.launch { backup.deleteFiles(toDeleteBackupFiles) }
            if (backup.backupData.options.orphanAction != 2) {
                // Type 2 destinations add nothing to deletedFileList. Duplicates are dropped with
                // distinct.
                deletedFileList.addAll(toDeleteBackupFiles.map { it.path.trimEnd('/') }.distinct())
            }
            // newFiles is filled by this job and read just below.
            directoriesJob.join()

            /* Index the directories */
            val obsoleteJob = scope.launch {
                backup.collectObsoleteDirectories(backupFileList, ignoredFiles, newFiles, ignoredRepo, deletedFileList)
            }
            failedFiles.addAll(newFiles)
            failedFiles.removeAll(ignoredFiles.toSet())
            if (backup.backupData.options.orphanAction == 1) {
                failedFiles.addAll(deletedFileList)
                failedFiles.removeAll(ignoredRepo.toSet())
            }
            // Sorting by length puts shorter paths first, so a parent directory precedes its
            // children.
            failedFiles.sortBy { it.length }
            obsoleteJob.join()
            // The destination must be prepared before any file is sent.
            prepareJob.join()

            /* Send the changes and remove the old files */
            var uploadedBytes = 0L
            val uploadJob = scope.launch { uploadedBytes += backup.sendFiles(changedBackupFiles) }
            var removedBytes = 0L
            val removeJob = scope.launch { removedBytes += backup.removeFiles(newBackupFiles) }

            var totalSize = 0L
            for (file in unchangedBackupFiles) {
                totalSize += file.size
            }
            if (totalSize > 0L) {
                backup.logger.append(
                    backup.context.getString(R.string.log_restored_from_orphans) + " " + unchangedBackupFiles.size +
                        " (" + AppUtils.formatBytes(totalSize) + ")",
                    false
                )
            }
            uploadJob.join()
            removeJob.join()

            /* Nothing changed: stop here */
            if (backup.uploadedCount == 0
                && (backup.deletedCount == 0 || backup.backupData.options.orphanAction == 0)
                && backupFileList.isEmpty()
                && unchangedBackupFiles.isEmpty()
            ) {
                // Nothing to do means: no upload, no deletion (deletions are ignored for type 0),
                // no directories to update and no unchanged files to copy.
                backup.onNothingToBackup()
                deleteJob.join()
                // The skip is thrown so that it passes through the catch, which sets
                // skippedResult, and through the cleanup. The pending deletion is joined first so
                // it completes before that.
                throw BackupSkippedException()
            }

            scope.launch { backup.logTransferSummary(uploadedBytes, totalSize, removedBytes) }
            if (uploadedBytes > 0L) {
                backup.updateTransferredSize(uploadedBytes)
            }

            /* Synchronize */
            scope.launch { backup.notifySyncStarted() }
            backup.logger.append("", true)
            backup.logger.append(backup.context.getString(R.string.log_synchronizing), false)
            val unchangedJob = scope.launch { backup.copyFiles(unchangedBackupFiles) }
            val notifyJob = scope.launch { backup.notifySyncProgress() }
            withContext(dispatcher) { backup.updateDirectories(failedFiles, true) }
            unchangedJob.join()

            scope.launch { backup.finalizeDestination() }
            val indexJob = scope.launch { backup.updateIndex(newBackupFiles, changedBackupFiles) }
            backup.saveFileIndex(changedBackupFiles)
            indexJob.join()

            withContext(dispatcher) { backup.updateDirectories(backupFileList, false) }
            notifyJob.join()
            // Deletion overlaps the whole transfer and is awaited last.
            deleteJob.join()
            return ListenableWorker.Result.success()
        } catch (e: Exception) {
            // A skip maps to skippedResult. A cancellation not caused by a BackupException maps to
            // "cancel", and anything else to "failure". Only failures are logged below.
            val status = if (e is BackupSkippedException) {
                backup.skippedResult
            } else if (e is CancellationException && e.cause !is BackupException) {
                "cancel"
            } else {
                "failure"
            }
            backup.workerResult = status
            if (backup.workerResult == "failure") {
                // A step that failed in a child coroutine reaches here as the cancellation it caused.
                val e = (e as? CancellationException)?.cause as? BackupException ?: e
                if (e is BackupException) {
                    // The native message is used only when LOGS_NATIVE_ERRORS is on and the
                    // exception carries one.
                    val message = if (backup.settings.getPreferences().getBoolean("LOGS_NATIVE_ERRORS", false)
                        && e.nativeMessage != null
                    ) {
                        e.nativeMessage
                    } else {
                        e.message
                    }
                    if (e.source != null) {
                        backup.logger.append(
                            errorFont + "<b>[" + backup.context.getString(R.string.log_error_label) + "</b> <i>" +
                                e.source + "</i><b>]</b> " + message + "</font>",
                            true
                        )
                    } else {
                        backup.logger.append(
                            errorFont + "<b>[" + backup.context.getString(R.string.log_error_label) + "]</b> " +
                                message + "</font>",
                            true
                        )
                    }
                } else {
                    backup.logger.append(
                        errorFont + "<b>[" + backup.context.getString(R.string.log_error_label) + "]</b> " +
                            e.message + "</font>",
                        true
                    )
                }
            }
            // A skip returns the same result as a completed iteration, not the failure result.
            return if (e is BackupSkippedException) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
        } finally {
            // NonCancellable lets the suspending cleanup finish even when the scope has already
            // been cancelled. Without it the cleanup would throw on its first suspension.
            withContext(NonCancellable) { backup.cleanUp() }
        }
    }
}
