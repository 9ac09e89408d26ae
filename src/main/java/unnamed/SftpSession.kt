package unnamed

import com.jcraft.jsch.ChannelSftp
import java.time.Instant

/** The SFTP endpoint; SftpTarget is its name in the worker. */
class SftpSession(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: Notifier,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    override val pendingJob = "SFTP endpoint: a later issue"


    /** The SFTP channel of transfer slot index. */
    fun sftpChannel(index: Int): ChannelSftp = TODO("SFTP endpoint: a later issue")

    fun connect(index: Int): ChannelSftp = sftpChannel(index)

    fun openSftp(index: Int): ChannelSftp = sftpChannel(index)

    fun createDirectory(path: String, sftp: ChannelSftp): Unit = TODO("SFTP endpoint: a later issue")

    fun isDirectory(path: String, sftp: ChannelSftp): Boolean = TODO("SFTP endpoint: a later issue")

    fun remove(path: String, sftp: ChannelSftp): Unit = TODO("SFTP endpoint: a later issue")

    /** Moves dir/name below folder (same sub-folders). */
    fun moveFile(folder: String, dir: String, name: String, sftp: ChannelSftp): Unit = TODO("SFTP endpoint: a later issue")

    fun deleteFile(dir: String, name: String, sftp: ChannelSftp): Unit = TODO("SFTP endpoint: a later issue")

    override suspend fun writeChunk(file: BackupFile, index: Int, path: String?, count: Int): Any? = uploadSftpFile(file, count, index, path)

    @Suppress("UNCHECKED_CAST")
    override suspend fun uploadAll(files: List<Any?>): Any? = RemoveDirectoriesLambda(this, files as List<String>).createAll()

    @Suppress("UNCHECKED_CAST")
    override suspend fun uploadBatch(files: List<Any?>): Any? = RemoveDirectoriesLambda(this, files as List<String>).removeAll()

    companion object {
        @JvmStatic
        fun exists(path: String, sftp: ChannelSftp): Boolean = TODO("SFTP endpoint: a later issue")
    }

    /** Reads remote back after an upload: there with size bytes and the date modified. */
    fun verifyUpload(remote: String, modified: Instant, size: Long, sftp: ChannelSftp): CopyResult = TODO("SFTP endpoint: a later issue")
}

typealias SftpTarget = SftpSession
typealias ISftpProtocol = SftpSession
