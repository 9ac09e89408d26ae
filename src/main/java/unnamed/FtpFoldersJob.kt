/*
 * Creates or removes a list of folders under the FTP target's endpoint path, using one client
 * taken from the target. Each path is joined onto the endpoint path before use. In removal mode, a
 * failure on one folder is logged as a warning and the remaining folders are still processed.
 */
package unnamed

import fr.obdalin.mirror.R
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.net.ftp.FTPClient

class FtpFoldersJob(
    private val target: FtpTarget,
    private val paths: List<String>,
    private val variant: Int,
) {
    /**
     * Blank paths are dropped. Variant 0 passes each resolved directory to createDirectories, and
     * any other variant deletes it.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val client = if (target.isConnected()) {
            target.client(1) as FTPClient
        } else {
            target.client(1) as FTPClient
        }
        val nonBlankPaths = ArrayList<String>()
        for (item in paths) {
            if (!item.isBlank()) {
                nonBlankPaths.add(item)
            }
        }
        if (variant == 0) {
            for (path in nonBlankPaths) {
                target.createDirectories(
                    target.joinSegments(listOf(path), target.endpoint.path, true),
                    client,
                )
            }
            return Unit
        }
        for (path in nonBlankPaths) {
            var directory = target.joinSegments(listOf(path), target.endpoint.path, true)
            // A failed change into the directory is treated as absent, and the folder is skipped
            // without a warning.
            if (!client.changeWorkingDirectory(directory)) continue
            try {
                // Stepping to the parent leaves the server's working directory outside the folder
                // being removed.
                client.changeToParentDirectory()
                if (target.isDirectoryEmpty(directory, client)) {
                    val deleted = client.removeDirectory(directory)
                    if (!deleted) {
                        // This is thrown only to reach the catch below, which logs the folder as
                        // not cleaned.
                        throw IllegalArgumentException("Failed requirement.".toString())
                    }
                } else {
                    target.deleteRecursive(directory, client)
                }
            } catch (e: Exception) {
                val warning = target.context.getString(R.string.cleanup_failed_for) + ": " + directory
                target.logWarning(warning, false, true)
            }
        }
        return Unit
    }
}
