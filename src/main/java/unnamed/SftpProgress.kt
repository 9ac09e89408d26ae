package unnamed

import com.jcraft.jsch.SftpProgressMonitor

/** An SFTP transfer's progress: the bytes sent so far go to the lane's callback. */
class SftpProgress(private val session: SftpTarget, private val callback: ProgressCallback) : SftpProgressMonitor {
    private var sent = 0L

    override fun init(op: Int, src: String?, dest: String?, max: Long) {
        sent = 0L
    }

    override fun count(count: Long): Boolean {
        sent += count
        callback.report(sent)
        return true
    }

    override fun end() {}
}
