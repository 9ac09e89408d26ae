package unnamed

import android.content.Context
import fr.obdalin.mirror.App
import fr.obdalin.mirror.R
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
    @JvmField val logger: RunLog,
) : TransferEndpoint {
    @JvmField val context: Context = App.instance
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** A source is only read: nothing is created on it. */
    @JvmField val readOnly: Boolean = isSource

    /** Set when a step had a problem; the run then ends with "warning" rather than "success". */
    @JvmField var hadProblems: Boolean = false

    // Whether a written file keeps its state (CopyResult.canSave): a change is logged and shown on
    // the task's status when the endpoint tracks it. No endpoint tracks it yet.
    @JvmField var stateTracking: Boolean = false
    @JvmField var lastState: Boolean = true

    override fun hasProblems(): Boolean = hadProblems

    /**
     * Writes message about this end to the run's log: as a warning when it is an error for the user
     * (toastError) or for the run (notifyError), which makes the run end with "warning".
     */
    fun log(message: String, toastError: Boolean, notifyError: Boolean) {
        if (toastError || notifyError) {
            hadProblems = true
            logger.append("<font color=orange><b>[" + context.getString(R.string.log_warning_label) + "</b> <i>" + label + "</i><b>]</b> " + message + "</font>", true)
        } else {
            logger.append("<font color=blue><i>" + label + "</i></font> " + message, false)
        }
    }

    /** Uploads the local file below path (its folder and name appended) through streamFile. */
    override suspend fun uploadFile(path: String, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean =
        streamFile(FileInputStream(joinSegments(listOf(file.path, file.name), path, false)), file, slot, canRetry, callback)
}
