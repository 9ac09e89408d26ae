/*
 * Uploads one local file to an NFS target through one connection slot, streaming it in 1 MiB
 * chunks and reporting progress. It then sets the remote modification time and asks the target to
 * verify size and time. A failed check is logged and makes the copy return false. On success, the
 * target's canSave state is compared with the last one seen, and any change is logged and passed
 * to TaskManager.
 */
package unnamed

import com.emc.ecs.nfsclient.nfs.NfsSetAttributes
import com.emc.ecs.nfsclient.nfs.io.NfsFileOutputStream
import fr.obdalin.mirror.R
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.Channels

class NfsFileCopier(
    private val host: NfsTarget,
    private val slot: Int,
    private val entry: BackupFile,
    private val input: InputStream,
    private val canRetry: Boolean,
    private val progressListener: ProgressCallback,
) {
    /**
     * Returns false when verifyUpload reports it did not complete, and true otherwise. Any failure
     * while transferring bytes is thrown as ConnectException.
     */
    suspend fun copy(): Boolean {
        val context = host.context
        val nfs = host.connect(slot)
        val remoteFile = host.openFile(
            nfs,
            host.joinSegments(
                listOf(entry.path, entry.name),
                host.endpoint.path,
                true,
            ),
        )

        try {
            // NfsFileOutputStream writes over a file from its start without shortening it: the file
            // is emptied first, or a shorter new content would keep the old one's tail.
            if (remoteFile.exists()) remoteFile.setAttributes(NfsSetAttributes().apply { setSize(0L) })
            Channels.newChannel(input).use { inChannel ->
                val buffer = ByteBuffer.allocate(1024 * 1024)
                Channels.newChannel(NfsFileOutputStream(remoteFile)).use { outChannel ->
                    var total = 0L
                    var lastReport = 0L
                    // The loop ends when read returns -1 at the end of the stream.
                    while (inChannel.read(buffer) > 0) {
                        // flip limits the buffer to the bytes just read before writing, and clear
                        // resets it for the next read; total counts the bytes actually written.
                        buffer.flip()
                        total += outChannel.write(buffer)
                        buffer.clear()
                        val now = System.currentTimeMillis()
                        // Reports at most once every 250 ms; since lastReport starts at 0, the
                        // first chunk always reports.
                        if (now - lastReport >= 250) {
                            progressListener.report(total)
                            lastReport = now
                        }
                    }
                    // The final report uses the entry's declared size, so the listener ends at the
                    // full size even if the last chunks fell inside a 250 ms window.
                    progressListener.report(entry.size)
                }
            }
        } catch (error: Exception) {
            // A failure while truncating or streaming surfaces as ConnectException with the file
            // name and the cause's message.
            throw ConnectException(
                null,
                "${entry.name}: ${context.getString(R.string.failed_upload)}",
                error.message,
            )
        }

        try {
            remoteFile.setLastModified(entry.mtime.toEpochMilli())
        } catch (_: Exception) {
            // Best effort only.
        }

        // The check uses the entry's mtime and size and runs after the attempt to set the remote
        // time.
        val copyResult = host.verifyUpload(remoteFile, entry.mtime, entry.size)
        if (!copyResult.success) {
            // When a retry is allowed, only a warning line goes to the logger; otherwise an error
            // notification is raised.
            if (canRetry) {
                host.logger.append(
                    buildString {
                        append("<b>[")
                        append(context.getString(R.string.user_interaction_failure_notification))
                        append("]</b> ")
                        append(entry.name)
                        append(": ")
                        append(context.getString(R.string.upload_not_verified))
                    },
                    true,
                )
            } else {
                val message = "${entry.name}: ${context.getString(R.string.not_uploaded)}"
                host.log(message, toastError = false, notifyError = true)
            }
            return false
        }

        val currentState = copyResult.canSave
        // Only acts when tracking is on and canSave differs from the last value: if lastState is
        // true and canSave is false, the paused message is logged once, and later false results
        // log nothing.
        if (host.stateTracking && currentState != host.lastState) {
            host.lastState = currentState

            val message = if (currentState) {
                context.getString(R.string.resumed_notification)
            } else {
                context.getString(R.string.paused_notification)
            }
            host.log(message, toastError = false, notifyError = true)

            TaskManager().update(host.taskId, currentState)
        }
        return true
    }
}
