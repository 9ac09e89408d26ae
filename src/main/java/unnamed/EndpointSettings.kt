package unnamed

/**
 * One endpoint's columns under the names the protocol code reads them (host, user, password, uid
 * and gid stay Base64 as stored; the connecting code decodes them).
 */
class EndpointSettings(endpoint: BackupEndpoint) {
    @JvmField val host: String? = endpoint.server
    @JvmField val port: Int? = endpoint.port
    @JvmField val user: String? = endpoint.login
    @JvmField val username: String? = endpoint.login
    @JvmField val password: String? = endpoint.password
    @JvmField val domain: String? = endpoint.domain
    @JvmField val shareName: String? = endpoint.share
    @JvmField val exportPath: String? = endpoint.share
    @JvmField val knownHosts: String? = endpoint.hostKey
    @JvmField val useHttps: Boolean? = endpoint.ssl
    @JvmField val uid: String? = endpoint.uid
    @JvmField val gid: String? = endpoint.gid

    // The endpoint's folder, under each name the protocol code reads it.
    @JvmField val path: String = endpoint.path
    @JvmField val remotePath: String = endpoint.path
    @JvmField val remoteRoot: String = endpoint.path
    @JvmField val remoteFolder: String = endpoint.path
    @JvmField val rootPath: String = endpoint.path
    @JvmField val root: String = endpoint.path
    @JvmField val basePath: String = endpoint.path
}

// The names the endpoints' callers read a BackupEndpoint's columns under.
val BackupEndpoint.host: String? get() = server
val BackupEndpoint.useHttps: Boolean? get() = ssl
/** The NFS export the client mounts: the share the form keeps as a single name, as an absolute path. */
val BackupEndpoint.exportPath: String? get() = share?.let { if (it.startsWith("/")) it else "/$it" }
val BackupEndpoint.basePath: String get() = path
