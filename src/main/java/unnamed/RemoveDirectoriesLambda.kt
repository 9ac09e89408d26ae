package unnamed

import fr.obdalin.mirror.R

class RemoveDirectoriesLambda(
    private val target: SftpTarget,
    private val paths: List<String>
) {
    suspend fun createAll() {
        val sftp = target.openSftp(1)
        // filter out blanks
        val effective = ArrayList<String>()
        for (p in paths) {
            if (!p.isBlank()) {
                effective.add(p)
            }
        }
        for (p in effective) {
            target.createDirectory(target.joinSegments(listOf(p), target.endpoint.path, true), sftp)
        }
    }

    suspend fun removeAll() {
        var sftp = target.openSftp(1)
        // filter out blanks
        val effective = ArrayList<String>()
        for (p in paths) {
            if (!p.isBlank()) {
                effective.add(p)
            }
        }
        for (p in effective) {
            var clean = listOf(p)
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
            } catch (ex: Exception) {
                val msg = target.context.getString(R.string.ftp_error_remove_dir) + ": " + full
                target.log(msg, false, true)
            }
        }
    }
}
