package unnamed

import java.time.Instant
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPSClient
import kotlin.coroutines.Continuation

/** The FTP/FTPS endpoint (FTPS when the endpoint's ssl is set); FtpTarget is its name in the worker. */
class FtpSession(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: Notifier,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    override val pendingJob = "FTP endpoint: a later issue"


    fun isSecure(): Boolean = endpoint.ssl == true

    fun usesTls(): Boolean = isSecure()

    /** The connected TLS client of transfer slot index. */
    fun connectTls(index: Int): FTPSClient = TODO("FTP endpoint: a later issue")

    /** The connected plain client of transfer slot index. */
    fun connect(index: Int): FTPClient = TODO("FTP endpoint: a later issue")

    /** The main slot's client when the endpoint has not connected yet (connecting it), else slot index's. */
    fun openClient(index: Int): FTPClient = TODO("FTP endpoint: a later issue")

    fun reuseClient(index: Int): FTPClient = TODO("FTP endpoint: a later issue")

    /** Moves dir/name below folder (same sub-folders). */
    fun moveFile(folder: String, dir: String, name: String, client: FTPClient): Unit = TODO("FTP endpoint: a later issue")

    fun deleteFile(dir: String, name: String, client: FTPClient): Unit = TODO("FTP endpoint: a later issue")

    override suspend fun writeChunk(file: BackupFile, index: Int, path: String?, count: Int): Any? = uploadFtpFile(file, count, index, path)

    /** Reads remote back after an upload: there with size bytes and the date modified. */
    fun verifyUpload(remote: String, modified: Instant, size: Long, client: FTPClient): CopyResult = TODO("FTP endpoint: a later issue")

    /** The plain client of transfer slot index. */
    fun ftpClient(index: Int): FTPClient = TODO("FTP endpoint: a later issue")

    /** The TLS client of transfer slot index. */
    fun ftpsClient(index: Int): FTPSClient = TODO("FTP endpoint: a later issue")

    companion object {
        /** The connected TLS client of slot index, connecting it first when needed. */
        @JvmStatic
        fun acquireSecureClient(session: FtpSession, index: Int, completion: Continuation<*>): Any? =
            TODO("FTP endpoint: a later issue")

        /** The connected plain client of slot index, connecting it first when needed. */
        @JvmStatic
        fun acquirePlainClient(session: FtpSession, index: Int, completion: Continuation<*>): Any? =
            TODO("FTP endpoint: a later issue")
    }
}

typealias FtpTarget = FtpSession
typealias IFtpProtocol = FtpSession
