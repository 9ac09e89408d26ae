package unnamed

import android.content.Context
import fr.obdalin.mirror.App
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * What the six endpoints (FtpTarget, SftpTarget, SmbTarget, NfsTarget, WebDavTarget,
 * LocalTarget) share: the task's end they stand for, built by Worker_Backup.connectEndpoint.
 */
abstract class EndpointTarget(
    @JvmField val taskId: Int,
    @JvmField val isSource: Boolean,
    /** The end's label ("Source"/"Destination") the messages name. */
    @JvmField val label: String,
    @JvmField val endpoint: BackupEndpoint,
    @JvmField val compareSize: Boolean,
    @JvmField val compareDate: Boolean,
    @JvmField val logger: Notifier,
) : TransferEndpoint {
    @JvmField val context: Context = App.instance
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmField val ioDispatcher: CoroutineDispatcher = dispatcher

    // The label under the other names the protocol code reads it.
    @JvmField val name: String = label
    @JvmField val displayName: String = label
    @JvmField val serverName: String = label
    @JvmField val sourceName: String = label
    @JvmField val connectionName: String = label
    @JvmField val activity: String = label

    /** A source is only read: nothing is created on it. */
    @JvmField val readOnly: Boolean = isSource

    /** Set when a step had a problem; the run then ends with "warning" rather than "success". */
    @JvmField var hadProblems: Boolean = false

    /** The run's log under the names the transfer steps write to it. */
    @JvmField val notifier: Notifier = logger

    // Whether a written file keeps its state (CopyResult.canSave): a change is logged and shown on
    // the task's status when the endpoint tracks it. No endpoint tracks it yet.
    @JvmField var stateTracking: Boolean = false
    @JvmField var lastState: Boolean = true
    /** The task whose status shows that state. */
    @JvmField val key: Int = taskId

    override fun hasProblems(): Boolean = hadProblems

    /** joinSegments under the names the access check and the copy steps call. */
    fun resolvePath(files: List<String>?, root: String, absolute: Boolean): String = joinSegments(files, root, absolute)

    fun resolve(files: List<String>?, root: String, absolute: Boolean): String = joinSegments(files, root, absolute)

    /**
     * Writes message about this end to the run's log: as a warning when it is an error for the user
     * (toastError) or for the run (notifyError), which makes the run end with "warning".
     */
    fun log(message: String, toastError: Boolean, notifyError: Boolean) {
        if (toastError || notifyError) {
            hadProblems = true
            logger.append("<font color=orange><b>[" + context.getString(2131820790) + "</b> <i>" + label + "</i><b>]</b> " + message + "</font>", true)
        } else {
            logger.append("<font color=blue><i>" + label + "</i></font> " + message, false)
        }
    }

    // log under the other names the endpoints' steps call it.
    fun showMessage(message: String, toastError: Boolean, notifyError: Boolean) = log(message, toastError, notifyError)

    fun report(message: String, toastError: Boolean, notifyError: Boolean) = log(message, toastError, notifyError)

    fun logMessage(message: String, toastError: Boolean, notifyError: Boolean) = log(message, toastError, notifyError)

    // The state tracking under the names the FTP and SFTP upload steps read it.
    var watchState: Boolean
        get() = stateTracking
        set(value) {
            stateTracking = value
        }

    val destinationId: Int get() = key

    /** Uploads the local file below path (its folder and name appended) through streamFile. */
    override suspend fun uploadFile(path: String, file: BackupFile, index: Int, overwrite: Boolean, callback: ProgressCallback): Boolean =
        streamFile(FileInputStream(joinSegments(listOf(file.path, file.name), path, false)), file, index, overwrite, callback)
}
