package unnamed

/**
 * An endpoint's check of a file it has just written: success when it is there as sent, canSave
 * whether the endpoint keeps taking files (a change is logged where the endpoint tracks it).
 */
class CopyResult(@JvmField val success: Boolean, @JvmField val canSave: Boolean) {
    // The same values under the names the FTP and SFTP upload steps read them.
    @JvmField val verified: Boolean = success
    @JvmField val active: Boolean = canSave
    // ... and under the names the NFS copy step reads them.
    @JvmField val completed: Boolean = success
    @JvmField val state: Boolean = canSave
}
