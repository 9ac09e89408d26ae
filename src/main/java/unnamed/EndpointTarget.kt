package unnamed

import android.content.Context
import fr.obdalin.mirror.App
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * What the six protocol endpoints (FtpSession, SftpSession, SmbBackupWorker, NfsHost,
 * WebDavSession, LocalTarget) share: the task's end they stand for, built by
 * Worker_Backup.connectEndpoint. The transfer steps are the backup engine's (bare until then).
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
) : BackupSource2 {
    @JvmField val settings = EndpointSettings(endpoint)
    @JvmField val config = settings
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

    override fun isReady(): Boolean = hadProblems

    override suspend fun prepareUpload(flag: Boolean, option: Boolean): Any? = TODO("backup engine: a later issue")
    override suspend fun finishUpload(): Any? = TODO("backup engine: a later issue")
    override suspend fun awaitAck(): Any? = TODO("backup engine: a later issue")
    override suspend fun startJob(): Any? = TODO("backup engine: a later issue")
    override suspend fun resumeAt(index: Int): Any? = TODO("backup engine: a later issue")
    override suspend fun waitFor(duration: Long): Any? = TODO("backup engine: a later issue")
    override suspend fun uploadAll(files: List<Any?>): Any? = TODO("backup engine: a later issue")
    override suspend fun uploadBatch(files: List<Any?>): Any? = TODO("backup engine: a later issue")
    override suspend fun launchJob(flag: Boolean): Any? = TODO("backup engine: a later issue")
    override suspend fun handleError(): Any? = TODO("backup engine: a later issue")
    override suspend fun uploadFile(path: String, file: BackupFile, index: Int, overwrite: Boolean, callback: ProgressCallback): Boolean =
        TODO("backup engine: a later issue")
    override suspend fun writeChunk(file: BackupFile, index: Int, path: String, count: Int): Any? = TODO("backup engine: a later issue")
    override suspend fun readChunk(file: BackupFile, index: Int): InputStream = TODO("backup engine: a later issue")
    override suspend fun streamFile(input: InputStream, file: BackupFile, index: Int, overwrite: Boolean, callback: ProgressCallback): Boolean =
        TODO("backup engine: a later issue")
    override suspend fun upload(file: BackupFile, action: Int, folder: String?, index: Int): Any? = TODO("backup engine: a later issue")
}
