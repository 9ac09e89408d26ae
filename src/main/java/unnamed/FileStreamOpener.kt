/*
 * Opens a read stream for one backup file on an FTP, FTPS, NFS, SFTP or WebDAV target, and
 * refreshes a task's status notification. Each opener joins the file's path and name under the
 * endpoint path, asks for the client at the given index, and rethrows failures as a
 * ConnectException prefixed with the file name. refreshStatus launches a write task, then loads
 * status on the repository dispatcher.
 */
package unnamed

import com.emc.ecs.nfsclient.nfs.io.NfsFileInputStream
import fr.obdalin.mirror.R
import java.io.InputStream
import kotlin.coroutines.Continuation
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The nullable stream from retrieveFileStream is returned unchanged; the secure flag only picks
 * which client serves the request.
 */
suspend fun FtpTarget.openFtpStream(index: Int, file: BackupFile): InputStream? {
    val errMsg = file.name + ": " + context.getString(R.string.stream_open_failed)
    val remote = joinSegments(listOf(file.path, file.name), endpoint.path, true)
    try {
        @Suppress("BlockingMethodInNonBlockingContext")
        return if (isSecure()) ftpsClient(index).retrieveFileStream(remote)
        else ftpClient(index).retrieveFileStream(remote)
    } catch (e: Exception) {
        // A nested ConnectException keeps its own details; any other exception supplies its
        // message instead.
        throw ConnectException(null, errMsg, (e as? ConnectException)?.details ?: e.message)
    }
}
suspend fun NfsTarget.openNfsStream(index: Int, file: BackupFile): InputStream {
    val fileName = file.name
    // Client and file lookup run before the try block, so their exceptions escape without the
    // file-name message.
    val nfsFile = getFile(nfsClient(index), joinSegments(listOf(file.path, file.name), endpoint.path, true))
    try {
        @Suppress("BlockingMethodInNonBlockingContext")
        return NfsFileInputStream(nfsFile, 128 shl 10)
    } catch (e: Exception) {
        throw ConnectException(null, fileName + ": " + context.getString(R.string.stream_open_failed), e.message)
    }
}
suspend fun SftpTarget.openSftpStream(index: Int, file: BackupFile): InputStream? {
    val errMsg = file.name + ": " + context.getString(R.string.stream_open_failed)
    val remote = joinSegments(listOf(file.path, file.name), endpoint.path, true)
    try {
        return sftpChannel(index).get(remote)
    } catch (e: Exception) {
        throw ConnectException(null, errMsg, (e as? ConnectException)?.details ?: e.message)
    }
}
suspend fun WebDavTarget.openWebDavStream(index: Int, file: BackupFile): InputStream? {
    val errMsg = file.name + ": " + context.getString(R.string.stream_open_failed)
    // This opener passes false to joinSegments and converts the joined path to a URL.
    val remote = toUrl(joinSegments(listOf(file.path, file.name), endpoint.path, false), true)
    try {
        return sardine(index).get(remote)
    } catch (e: Exception) {
        throw ConnectException(null, errMsg, e.message)
    }
}

suspend fun CoroutineScope.refreshStatus(monitor: StatusMonitor, index: Int, time: Long?) {
    // launch returns at once, so this task runs alongside the status load below.
    launch(block = TaskWriteCoroutine(monitor, index, null, 5))
    val repository = monitor.repository
    // The cast throws ClassCastException if the task yields anything but a StatusResult.
    val result = withContext(repository.dispatcher, RepositoryTask(index, 2, repository, null)) as StatusResult
    // Only pushes an update when the loaded state asks for it
    if (result.state.visible) {
        val notifier = monitor.notifier.value
        val state = result.state
        notifier.update(
            index,
            state.ongoing,
            state.silent,
            state.indeterminate,
            state.progress,
            state.max,
            state.smallIcon,
            state.color,
            time
        )
    }
}

/** The card's "enable" action: refreshes the task's status from its view model's repository (kind 5). */
class EnableTaskCoroutine(
    private val viewModel: TaskListViewModel,
    private val index: Int,
    private val time: Long?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The notification is lazy, so it is only built when a visible state reaches the notifier.
        scope.refreshStatus(StatusMonitor(viewModel.repository, lazy { StatusMonitor.StatusNotification() }), index, time)
        return Unit
    }
}
