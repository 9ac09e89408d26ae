/*
 * Runs one backup pass for a Worker_Backup task as a single suspend function, overlapping
 * independent steps by launching child coroutines on the given scope. The remote listing is split
 * into comparable files, remote directories and orphan-folder entries, then compared with the
 * local scan. That comparison yields files to send, files and directories to remove, and
 * directories to create. These lists live only inside run and are shared with the launched jobs,
 * so each job is joined before its list is read. Every outcome is mapped to a status and a
 * WorkManager result, and cleanUp runs on every path.
 */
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

    /**
     * Returns success both for a completed pass and for a skipped one, and failure otherwise; the
     * status string in backup.workerResult is what tells skipped, cancel and failure apart.
     */
    suspend fun run(scope: CoroutineScope): ListenableWorker.Result {
        // Used only in the catch block, where each error line opens with this tag and closes with
        // "</font>".
        val errorFont = backup.redTag
        val dispatcher = backup.dispatcher
        try {
            // Every list below is created on first access and is filled and read only within this
            // call, either here or by the jobs launched from here.
            val localDirectories by lazy { mutableListOf<String>() }
            val remoteDirectories by lazy { mutableListOf<String>() }
            val orphanFolderFiles by lazy { mutableListOf<BackupFile>() }
            val orphanFolderDirectories by lazy { mutableListOf<String>() }

            val unmatchedRemoteFiles by lazy { mutableListOf<BackupFile>() }
            val changedBackupFiles by lazy { mutableListOf<BackupFile>() }
            val returnedOrphans by lazy { mutableListOf<BackupFile>() }
            val orphanFolderAfterRun by lazy { mutableListOf<BackupFile>() }

            val deletedFileList by lazy { mutableListOf<String>() }
            val obsoleteDirectories by lazy { mutableListOf<String>() }
            val directoriesToCreate by lazy { mutableListOf<String>() }

            /* Show notif */
            if (backup.isForegroundAllowed()) {
                backup.logger.header(backup.context.getString(R.string.logging_backup_iteration_quick))
            } else backup.logger.header(backup.context.getString(R.string.logging_backup_iteration))

            // Launched and never joined, so the notification runs alongside the rest of the pass.
            scope.launch { backup.notifyStarted() }

            /* Read the backup data */
            backup.backupData = backup.repository.getBackupData(backup.taskId)
            backup.logger.append(backup.context.getString(R.string.log_task_loaded), false)
            // backupData must be assigned first, because this call and every options check below
            // read it.
            backup.onBackupDataLoaded()

            /* Scan the local files while the endpoint is being connected */
            val localScan = scope.async { backup.scanLocalFiles() }
            // This call is awaited, so the remote listing that follows starts only once it
            // returns.
            backup.connectEndpoint(false, backup.backupData.destination)

            /* Index the remote files, directories are kept apart */
            val remoteFiles = ArrayList(withContext(dispatcher) { backup.listRemoteFiles(false) })
            val iterator = remoteFiles.iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                val isDirectory = file.isDir
                // Builds the full path from the parent path and the name without its trailing
                // slash, e.g. "/docs/" and "sub/" give "/docs/sub".
                val path = file.path + file.name.trimEnd('/')
                // On a type 1 destination, entries under the destination folder are split off.
                // Directories go to orphanFolderDirectories and files to orphanFolderFiles, and neither is compared.
                if (backup.backupData.options.orphanFolder != null
                    && backup.backupData.options.orphanAction == 1
                    && path.startsWith("/" + backup.backupData.options.orphanFolder)
                ) {
                    if (isDirectory) {
                        orphanFolderDirectories.add(path)
                    } else {
                        orphanFolderFiles.add(file)
                    }
                    iterator.remove()
                    continue
                }
                // After the loop, remoteFiles holds only non-directory entries that were not split
                // off into the orphan folder.
                if (isDirectory) {
                    remoteDirectories.add(path)
                    iterator.remove()
                }
            }

            val copyJob = scope.launch { unmatchedRemoteFiles.addAll(remoteFiles) }
            val localFiles = localScan.await()
            // Fills localDirectories from the local scan and is joined before localDirectories is
            // read.
            val directoriesJob = scope.launch { backup.collectDirectories(localFiles, localDirectories) }
            val prepareJob = scope.launch { backup.prepareDestination() }
            // compareFile reads unmatchedRemoteFiles, so the copy must be complete before comparing.
            copyJob.join()

            /* Compare the local files with the remote ones */
            if (remoteFiles.isEmpty()) {
                // With no remote files to compare, every local file counts as changed and
                // returnedOrphans stays empty.
                changedBackupFiles.addAll(localFiles)
            } else {
                for (file in localFiles) {
                    // Each comparison is joined in the same iteration, so comparisons run one at a
                    // time while the orphan-folder lookup overlaps with each one.
                    val compareJob = scope.launch {
                        backup.compareFile(file, unmatchedRemoteFiles, changedBackupFiles)
                    }
                    if (backup.backupData.options.orphanAction == 1) {
                        // Matches when the orphan entry sits at the same relative place, e.g.
                        // folder "old" and local "/docs/" "a.txt" match an entry with path
                        // "/old/docs/" and name "a.txt".
                        val match = orphanFolderFiles.firstOrNull {
                            "/" + backup.backupData.options.orphanFolder + file.path == it.path
                                && file.name == it.name
                        }
                        if (match != null) {
                            returnedOrphans.add(match)
                        }
                    }
                    compareJob.join()
                }
            }

            /* Index the files to delete */
            orphanFolderAfterRun.addAll(orphanFolderFiles)
            // On a type 1 destination, unmatched remote files are remapped under the orphan
            // folder, e.g. folder "old" turns path "/docs/" into "/old/docs/"; otherwise paths
            // stay as they are.
            val prefix = if (backup.backupData.options.orphanFolder != null) {
                if (backup.backupData.options.orphanAction == 1) {
                    "/" + backup.backupData.options.orphanFolder
                } else ""
            } else ""
            orphanFolderAfterRun.addAll(unmatchedRemoteFiles.map {
                BackupFile(prefix + it.path, it.name, it.mtime, it.size, it.isDir)
            })
            // Files matched in orphanFolderFiles are kept; removal relies on BackupFile equality.
            orphanFolderAfterRun.removeAll(returnedOrphans.toSet())

            // Runs in the background and is joined only before the skip exception is thrown or
            // before success is returned.
            val deleteJob = scope.launch { backup.countOrphanFolder(orphanFolderAfterRun) }
            if (backup.backupData.options.orphanAction != 2) {
                // Holds the distinct parent paths of those files without the trailing slash, e.g.
                // "/old/docs/" becomes "/old/docs"; for type 2 the list stays empty.
                deletedFileList.addAll(orphanFolderAfterRun.map { it.path.trimEnd('/') }.distinct())
            }
            // localDirectories is filled by this job and read just below.
            directoriesJob.join()

            /* Index the directories */
            val obsoleteJob = scope.launch {
                // Fills obsoleteDirectories, which is read by the skip check and by the final
                // directory update, both after this job is joined.
                backup.collectObsoleteDirectories(obsoleteDirectories, remoteDirectories, localDirectories, orphanFolderDirectories, deletedFileList)
            }
            // Directories to create are the local ones minus those already present remotely.
            directoriesToCreate.addAll(localDirectories)
            directoriesToCreate.removeAll(remoteDirectories.toSet())
            if (backup.backupData.options.orphanAction == 1) {
                // On type 1, the orphan-folder parent paths are queued as well, except those
                // already present inside the orphan folder.
                directoriesToCreate.addAll(deletedFileList)
                directoriesToCreate.removeAll(orphanFolderDirectories.toSet())
            }
            // A parent path is strictly shorter than its children, so shortest-first puts "/a"
            // before "/a/b" and parents are created first.
            directoriesToCreate.sortBy { it.length }
            obsoleteJob.join()
            prepareJob.join()

            /* Send the changes and remove the old files */
            var uploadedBytes = 0L
            // Upload and removal counts run together, and their byte totals are read only after
            // both joins below.
            val uploadJob = scope.launch { uploadedBytes += backup.countUploads(changedBackupFiles) }
            var removedBytes = 0L
            val removeJob = scope.launch { removedBytes += backup.countOrphans(unmatchedRemoteFiles) }

            var returnedBytes = 0L
            // Sums the sizes of restored orphans, e.g. files of 1,000 and 500 bytes give 1,500;
            // the log line is written only when the total is above zero.
            for (file in returnedOrphans) {
                returnedBytes += file.size
            }
            if (returnedBytes > 0L) {
                backup.logger.append(
                    backup.context.getString(R.string.log_restored_from_orphans) + " " + returnedOrphans.size +
                        " (" + AppUtils.formatBytes(returnedBytes) + ")",
                    false
                )
            }
            uploadJob.join()
            removeJob.join()

            /* Nothing changed: stop here */
            if (backup.uploadedCount == 0
                && (backup.deletedCount == 0 || backup.backupData.options.orphanAction == 0)
                && obsoleteDirectories.isEmpty()
                && returnedOrphans.isEmpty()
            ) {
                // Nothing to do means: no upload, no deletion (deletions are ignored for type 0),
                // no directories to update and no returned orphans to restore.
                backup.onNothingToBackup()
                // The background count is joined before throwing. The catch block then records
                // skippedResult and returns success, and cleanup still runs.
                deleteJob.join()
                throw BackupSkippedException()
            }

            scope.launch { backup.logTransferSummary(uploadedBytes, returnedBytes, removedBytes) }
            if (uploadedBytes > 0L) {
                // The transferred size is updated only when bytes were sent.
                backup.updateTransferredSize(uploadedBytes)
            }

            /* Synchronize */
            scope.launch { backup.notifySyncStarted() }
            backup.logger.append("", true)
            backup.logger.append(backup.context.getString(R.string.log_synchronizing), false)
            // Clearing returned orphans overlaps with creating directories and must finish before
            // any file is sent.
            val restoreJob = scope.launch { backup.clearReturnedOrphans(returnedOrphans) }
            val notifyJob = scope.launch { backup.notifySyncProgress() }
            // Directories are created before files are sent, in the shortest-first order set
            // above.
            withContext(dispatcher) { backup.updateDirectories(directoriesToCreate, true) }
            restoreJob.join()

            scope.launch { backup.finalizeDestination() }
            // Orphan handling runs alongside sending the changed files; both finish before
            // obsolete directories are processed.
            val indexJob = scope.launch { backup.handleOrphans(unmatchedRemoteFiles, changedBackupFiles) }
            backup.sendChangedFiles(changedBackupFiles)
            indexJob.join()

            // Obsolete directories are handled last, after files have been sent and orphans
            // handled.
            withContext(dispatcher) { backup.updateDirectories(obsoleteDirectories, false) }
            notifyJob.join()
            // The jobs launched at the start and for the summary, sync notice and
            // finalizeDestination are not joined here.
            deleteJob.join()
            return ListenableWorker.Result.success()
        } catch (e: Exception) {
            // A cancellation whose cause is a BackupException counts as failure rather than
            // cancel, because a failing child surfaces as that cancellation.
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
                val failure = (e as? CancellationException)?.cause as? BackupException ?: e
                if (failure is BackupException) {
                    // The native message is shown only when the LOGS_NATIVE_ERRORS preference is
                    // on and a native message exists; otherwise the regular message is used.
                    val message = if (backup.settings.getPreferences().getBoolean("LOGS_NATIVE_ERRORS", false)
                        && failure.nativeMessage != null
                    ) {
                        failure.nativeMessage
                    } else {
                        failure.message
                    }
                    // When present, the source appears in italics inside the bracketed error
                    // label.
                    if (failure.source != null) {
                        backup.logger.append(
                            errorFont + "<b>[" + backup.context.getString(R.string.log_error_label) + "</b> <i>" +
                                failure.source + "</i><b>]</b> " + message + "</font>",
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
                    // Exceptions other than BackupException are logged with their own message and
                    // no source.
                    backup.logger.append(
                        errorFont + "<b>[" + backup.context.getString(R.string.log_error_label) + "]</b> " +
                            failure.message + "</font>",
                        true
                    )
                }
            }
            // Skipped counts as success for WorkManager, while cancel and failure both return
            // failure.
            return if (e is BackupSkippedException) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
        } finally {
            // NonCancellable lets cleanUp suspend to completion even when the coroutine was
            // cancelled, on success, skip and failure alike.
            withContext(NonCancellable) { backup.cleanUp() }
        }
    }
}
