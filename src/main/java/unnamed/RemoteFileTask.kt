/*
 * Handles a leftover file on an FTP, NFS, SFTP or WebDAV target, using the same rule each time:
 * action 1 with a folder moves the file, action 2 or higher deletes it, and anything else does
 * nothing. Each variant gets a client for the given slot and passes the file's path as the
 * directory. The NFS variant renames or deletes through file handles itself and logs failures. The
 * others hand off to their target's moveFile and deleteFile. updateSourceNotifications cancels and
 * schedules notifications, then stores the task action.
 */
package unnamed

import android.content.Context
import fr.obdalin.mirror.R
import kotlinx.coroutines.withContext

/**
 * Action 1 with a non-null orphanFolder moves the file under orphanFolder, and action 2 or higher
 * deletes it. Any other combination does nothing.
 */
suspend fun FtpTarget.moveOrDeleteFtpFile(
    file: BackupFile,
    slot: Int,
    orphanAction: Int,
    orphanFolder: String?,
) {
    // moveFile and deleteFile take the directory before the name.
    val name: String = file.name
    val directory: String = file.path
    val fileClient = client(slot)
    when {
        orphanAction == 1 && orphanFolder != null -> {
            moveFile(
                orphanFolder,
                directory,
                name,
                fileClient,
            )
        }
        orphanAction >= 2 -> deleteFile(directory, name, fileClient)
    }
}

/**
 * Follows the same rule as the FTP variant, but errors are caught and logged with the file's name
 * rather than passed to the caller.
 */
suspend fun NfsTarget.renameOrDeleteNfsFile(
    file: BackupFile,
    slot: Int,
    orphanAction: Int,
    orphanFolder: String?,
) {
    val name: String = file.name
    val directory: String = file.path
    val context: Context = this.context
    val fileClient = connect(slot)
    // The source path joins the directory and the name under endpoint.path.
    val source =
        getFile(
            fileClient,
            joinSegments(
                listOf(directory, name),
                endpoint.path,
                true,
            ),
        )

    when {
        (orphanAction == 1 && orphanFolder != null) -> {
            // The destination keeps the same directory and name, nested under orphanFolder.
            val destination =
                getFile(
                    fileClient,
                    joinSegments(
                        listOf(orphanFolder, directory, name),
                        endpoint.path,
                        true,
                    ),
                )
            try {
                // require turns a false rename result into an exception, so a refused rename is
                // logged like a thrown one.
                require(source.renameTo(destination))
            } catch (_: Exception) {
                log(
                    source.name + ": " + context.getString(R.string.tasks_future_renaming_error),
                    false,
                    true,
                )
            }
        }
        (orphanAction >= 2) -> {
            try {
                // The existence check means a missing file is skipped without error. The result of
                // delete is not checked, so only an exception is logged.
                if (source.exists()) {
                    source.delete()
                }
            } catch (_: Exception) {
                log(
                    source.name + ": " + context.getString(R.string.tasks_future_deleting_error),
                    false,
                    true,
                )
            }
        }
    }
}

/**
 * Same rule and argument order as the FTP variant, with the client taken from connect(slot).
 */
suspend fun SftpTarget.moveOrDeleteSftpFile(
    file: BackupFile,
    slot: Int,
    orphanAction: Int,
    orphanFolder: String?,
) {
    val name: String = file.name
    val directory: String = file.path
    val fileClient = connect(slot)

    when {
        (orphanAction == 1 && orphanFolder != null) -> {
            moveFile(orphanFolder, directory, name, fileClient)
        }
        (orphanAction >= 2) -> deleteFile(directory, name, fileClient)
    }
}

/**
 * Same rule as the other variants. The WebDAV client for the slot comes from connect.
 */
suspend fun WebDavTarget.moveOrDeleteWebDavFile(
    file: BackupFile,
    slot: Int,
    orphanAction: Int,
    orphanFolder: String?,
) {
    val name: String = file.name
    val directory: String = file.path
    val fileClient = connect(slot)

    when {
        (orphanAction == 1 && orphanFolder != null) -> {
            moveFile(
                orphanFolder,
                directory,
                name,
                fileClient,
            )
        }
        (orphanAction >= 2) ->
            deleteFile(
                directory,
                name,
                fileClient,
            )
    }
}

/**
 * Each null argument skips only its own step: the old source is cancelled before the new result is
 * scheduled, and the action is always stored on the repository dispatcher.
 */
suspend fun Holders.updateSourceNotifications(
    taskId: Int,
    taskResult: String?,
    lastSrc: String?,
    taskAction: Int,
) {
    if (lastSrc != null) {
        notifier.value.cancel(taskId, lastSrc, false)
    }
    if (taskResult != null) {
        notifier.value.schedule(taskId, taskResult)
    }
    withContext(repository.dispatcher) {
        repository.updateAction(taskId, taskAction)
    }
}
