/*
 * Creates or removes a list of folders on the SFTP endpoint over slot 1's channel. Both methods
 * drop blank paths and join each remaining one under the endpoint's base path. removeAll logs each
 * failure and goes on to the next path.
 */
package unnamed

import fr.obdalin.mirror.R

class SftpFoldersJob(
    private val target: SftpTarget,
    private val paths: List<String>
) {
    suspend fun createAll() {
        // Slot 1 is opened on demand, so the session must already be connected by SftpTarget.open.
        val sftp = target.openSftp(1)
        // filter out blanks
        val nonBlankPaths = ArrayList<String>()
        for (path in paths) {
            if (!path.isBlank()) {
                nonBlankPaths.add(path)
            }
        }
        for (path in nonBlankPaths) {
            // createDirectory makes only the last folder of the path, skips one that already
            // exists, and logs an SftpException as a warning instead of throwing.
            target.createDirectory(target.joinSegments(listOf(path), target.endpoint.path, true), sftp)
        }
    }

    suspend fun removeAll() {
        var sftp = target.openSftp(1)
        // filter out blanks
        val nonBlankPaths = ArrayList<String>()
        for (path in paths) {
            if (!path.isBlank()) {
                nonBlankPaths.add(path)
            }
        }
        for (path in nonBlankPaths) {
            var clean = listOf(path)
            val full = target.joinSegments(clean, target.endpoint.path, true)
            try {
                // Paths that do not exist are skipped without a report.
                if (SftpTarget.exists(full, sftp)) {
                    if (target.isDirectory(full, sftp)) {
                        sftp.rmdir(full)
                    } else {
                        target.remove(full, sftp)
                    }
                }
            } catch (e: Exception) {
                // A failure from stat, rmdir or rm ends only this path; the warning names the full
                // joined path.
                val warning = target.context.getString(R.string.ftp_error_remove_dir) + ": " + full
                target.log(warning, false, true)
            }
        }
    }
}
