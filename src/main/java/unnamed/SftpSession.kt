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

    /** Reads remote back after an upload: there with size bytes and the date modified. */
    fun verifyUpload(remote: String, modified: Instant, size: Long, sftp: ChannelSftp): CopyResult = TODO("SFTP endpoint: a later issue")
}

typealias SftpTarget = SftpSession
