package unnamed

import android.content.Context
import fr.obdalin.mirror.R
import kotlinx.coroutines.withContext

/**
 * Action 1 with a non-null taskResult moves the file under taskResult, and action 2 or higher
 * deletes it. Any other combination does nothing.
 */
suspend fun FtpTarget.uploadFtpFile(
    it: BackupFile,
    taskId: Int,
    taskAction: Int,
    taskResult: String?,
) {
    // fileContent holds the file name and fileName holds its directory, and they are passed on in
    // that order.
    val fileContent: String = it.name
    val fileName: String = it.path
    val fileClient = client(taskId)
    when {
        taskAction == 1 && taskResult != null -> {
            moveFile(
                taskResult,
                fileName,
                fileContent,
                fileClient,
            )
        }
        taskAction >= 2 -> deleteFile(fileName, fileContent, fileClient)
    }
}

suspend fun NfsTarget.renameOrDeleteNfsFile(
    it: BackupFile,
    taskId: Int,
    taskAction: Int,
    taskResult: String?,
) {
    val fileContent: String = it.name
    val fileName: String = it.path
    val context: Context = this.context
    val fileClient = connect(taskId)
    // The source path joins the directory and the name under endpoint.path.
    val srcName =
        getFile(
            fileClient,
            joinSegments(
                listOf(fileName, fileContent),
                endpoint.path,
                true,
            ),
        )

    when {
        (taskAction == 1 && taskResult != null) -> {
            // The destination keeps the same directory and name, nested under taskResult.
            val dstName =
                getFile(
                    fileClient,
                    joinSegments(
                        listOf(taskResult, fileName, fileContent),
                        endpoint.path,
                        true,
                    ),
                )
            // A false return from renameTo fails require, so a failed rename and an exception are
            // both only logged and never propagate.
            try {
                require(srcName.renameTo(dstName))
            } catch (_: Exception) {
                log(
                    srcName.name + ": " + context.getString(R.string.tasks_future_renaming_error),
                    false,
                    true,
                )
            }
        }
        (taskAction >= 2) -> {
            try {
                // A missing file is skipped without logging.
                if (srcName.exists()) {
                    srcName.delete()
                }
            } catch (_: Exception) {
                log(
                    srcName.name + ": " + context.getString(R.string.tasks_future_deleting_error),
                    false,
                    true,
                )
            }
        }
    }
}

suspend fun SftpTarget.uploadSftpFile(
    it: BackupFile,
    taskId: Int,
    taskAction: Int,
    taskResult: String?,
) {
    val fileContent: String = it.name
    val fileName: String = it.path
    val fileClient = connect(taskId)

    when {
        (taskAction == 1 && taskResult != null) -> {
            moveFile(taskResult, fileName, fileContent, fileClient)
        }
        (taskAction >= 2) -> deleteFile(fileName, fileContent, fileClient)
    }
}

suspend fun WebDavTarget.uploadWebDavFile(
    it: BackupFile,
    taskId: Int,
    taskAction: Int,
    taskResult: String?,
) {
    val fileContent: String = it.name
    val fileName: String = it.path
    val fileClient = connect(taskId)

    when {
        (taskAction == 1 && taskResult != null) -> {
            moveFile(
                taskResult,
                fileName,
                fileContent,
                fileClient,
            )
        }
        (taskAction >= 2) ->
            deleteFile(
                fileName,
                fileContent,
                fileClient,
            )
    }
}

/**
 * Cancelling comes before scheduling, and the action is stored last on the repository dispatcher.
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
