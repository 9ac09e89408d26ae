/*
 * Creates or removes the folders for a list of WebDAV paths, using one Sardine client opened at
 * the start. Blank paths are dropped first, and each remaining path is joined under the endpoint's
 * path. In the delete mode, a failure on one path is logged and the loop moves on to the next.
 */
package unnamed

import com.thegrizzlylabs.sardineandroid.Sardine
import fr.obdalin.mirror.R
import kotlinx.coroutines.CoroutineScope

/**
 * Variant 0 hands each path's resolved directory to createDirectories; any other variant deletes
 * each directory only when it is empty.
 */
class WebDavFoldersJob(val client: WebDavTarget, val paths: List<String>, val variant: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val sardine = WebDavTarget.openSardine(client, 1) as Sardine
        val nonBlankPaths = paths.filter { !it.isBlank() }
        when (variant) {
            0 -> for (path in nonBlankPaths) {
                // Nothing here catches a failure, so an error stops the paths that come after it.
                val baseDirectory = client.joinSegments(listOf(path), client.endpoint.path, false)
                client.createDirectories(baseDirectory, sardine)
            }

            else -> for (path in nonBlankPaths) {
                val baseDirectory = client.joinSegments(listOf(path), client.endpoint.path, false)
                val fullUrl = client.toUrl(baseDirectory, false)
                try {
                    if (client.exists(fullUrl, sardine)) {
                        // A listing that holds only the directory itself means it is empty
                        val shouldDelete =
                            try {
                                // Depth 1 lists the directory and its direct children, so a size
                                // of 1 means it has none. For example, a folder holding one file
                                // lists 2 entries and is kept.
                                val listedResources = sardine.list(client.toUrl(baseDirectory, false), 1, false)
                                listedResources.size == 1
                            } catch (exception: Exception) {
                                // The outer catch below takes this exception, so it ends up only
                                // as the delete-failed log line.
                                throw ConnectException(
                                    client.label,
                                    (client.context.getString(R.string.msg_remote_path_not_exists) +
                                            ": " + baseDirectory),
                                    exception.message,
                                )
                            }
                        if (shouldDelete) {
                            sardine.delete(fullUrl)
                        }
                    }
                } catch (exception: Exception) {
                    val errorMessage =
                        client.context.getString(R.string.msg_dir_delete_failed) + ": " + baseDirectory
                    client.log(errorMessage, false, true)
                }
            }
        }
    }
}
