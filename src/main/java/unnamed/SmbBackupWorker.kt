package unnamed

import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.DiskShare
import java.time.Instant

/** The SMB endpoint; SmbTarget is its name in the worker. SmbConnectAction fills the connection. */
class SmbBackupWorker(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: Notifier,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    override val pendingJob = "SMB endpoint: a later issue"

    @JvmField var client: SMBClient? = null
    @JvmField var session: Session? = null
    @JvmField var share: DiskShare? = null

    companion object {
        /** A path as the share takes it: no leading separator, backslashes. */
        @JvmStatic
        fun toSmbPath(path: String): String = TODO("SMB endpoint: a later issue")

        @JvmStatic
        fun toRemotePath(path: String): String = toSmbPath(path)

        /** Reads path back after an upload: there with size bytes and the date modified. */
        @JvmStatic
        fun verify(worker: SmbBackupWorker, path: String, modified: Instant, size: Long): CopyResult = TODO("SMB endpoint: a later issue")
    }
}

typealias SmbTarget = SmbBackupWorker
