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
)
