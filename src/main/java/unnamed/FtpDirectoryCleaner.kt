package unnamed

import fr.obdalin.mirror.R
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.net.ftp.FTPClient

class FtpDirectoryCleaner(
    private val worker: FtpTarget,
    private val paths: List<String>,
    private val variant: Int,
) {
    /**
     * Blank paths are dropped. Variant 0 passes each resolved directory to handleDirectory, and
     * any other variant deletes it.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val client = if (worker.isConnected()) {
            worker.client(1) as FTPClient
        } else {
            worker.client(1) as FTPClient
        }
        val list = ArrayList<String>()
        for (item in paths) {
            if (!item.isBlank()) {
                list.add(item)
            }
        }
        if (variant == 0) {
            for (s in list) {
                worker.handleDirectory(
                    worker.joinSegments(listOf(s), worker.endpoint.path, true),
                    client,
                )
            }
            return Unit
        }
        for (s in list) {
            var s1 = worker.joinSegments(listOf(s), worker.endpoint.path, true)
            // A path that cannot be entered counts as absent and is skipped without logging.
            if (!client.changeWorkingDirectory(s1)) continue
            try {
                // Moves out so the target is not the working directory when it is removed.
                client.changeToParentDirectory()
                if (worker.isDirectoryEmpty(s1, client)) {
                    val deleted = client.removeDirectory(s1)
                    if (!deleted) {
                        throw IllegalArgumentException("Failed requirement.".toString())
                    }
                } else {
                    worker.deleteRecursive(s1, client)
                }
            } catch (e: Exception) {
                val msg = worker.context.getString(R.string.cleanup_failed_for) + ": " + s1
                worker.logWarning(msg, false, true)
            }
        }
        return Unit
    }
}
