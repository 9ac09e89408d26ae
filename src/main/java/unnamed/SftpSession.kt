package unnamed

import com.jcraft.jsch.ChannelSftp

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

    /** The SFTP channel of transfer slot index. */
    fun sftpChannel(index: Int): ChannelSftp = TODO("SFTP endpoint: a later issue")
}

typealias SftpTarget = SftpSession
