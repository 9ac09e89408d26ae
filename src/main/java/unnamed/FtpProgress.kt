package unnamed

import org.apache.commons.net.io.CopyStreamEvent
import org.apache.commons.net.io.CopyStreamListener

/** An FTP transfer's progress: the bytes sent so far go to the lane's callback. */
class FtpProgress(private val session: FtpTarget, private val callback: ProgressCallback) : CopyStreamListener {
    override fun bytesTransferred(event: CopyStreamEvent) =
        bytesTransferred(event.totalBytesTransferred, event.bytesTransferred, event.streamSize)

    override fun bytesTransferred(totalBytesTransferred: Long, bytesTransferred: Int, streamSize: Long) {
        callback.report(totalBytesTransferred)
    }
}
