package unnamed

/**
 * One end of a backup, the src_ or dest_ columns of t_backup_data. server, login, password, uid
 * and gid are stored Base64-encoded (java.util.Base64); the readers decode them.
 */
data class BackupEndpoint(
    @JvmField val protocol: String,
    @JvmField val server: String?,
    @JvmField val domain: String?,
    @JvmField val share: String?,
    @JvmField val path: String,
    @JvmField val port: Int?,
    @JvmField val ssl: Boolean?,
    @JvmField val hostKey: String?,
    @JvmField val login: String?,
    @JvmField val password: String?,
    @JvmField val uid: String?,
    @JvmField val gid: String?,
)
