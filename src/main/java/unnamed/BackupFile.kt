package unnamed

import java.time.Instant

/**
 * One entry of a listed tree (local or remote): path is the entry's folder relative to the listed
 * root, name its own name. Equality is by value (the worker removes matched files by equality).
 */
data class BackupFile(
    @JvmField val path: String,
    @JvmField val name: String,
    @JvmField val mtime: Instant,
    @JvmField val size: Long,
    @JvmField val isDir: Boolean = false,
) {
    // The same values under the other names the callers read.
    @JvmField val parentPath: String = path
    @JvmField val folder: String = path
    @JvmField val directory: String = path
    @JvmField val modified: Instant = mtime
    @JvmField val lastModified: Instant = mtime
    @JvmField val isDirectory: Boolean = isDir
    /** Directories are skipped when files are counted. */
    @JvmField val skipped: Boolean = isDir
}
