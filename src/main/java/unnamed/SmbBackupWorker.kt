package unnamed

import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.DiskShare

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
    @JvmField var client: SMBClient? = null
    @JvmField var session: Session? = null
    @JvmField var diskShare: DiskShare? = null
}

typealias SmbTarget = SmbBackupWorker
