package unnamed

import com.emc.ecs.nfsclient.nfs.NfsSetAttributes
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3

/** The NFS v3 endpoint; NfsTarget is its name in the worker. */
class NfsHost(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: Notifier,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    override val pendingJob = "NFS endpoint: a later issue"

    /** The first slot's client, set when the endpoint connects. */
    lateinit var nfs1: Nfs3

    /** The client of transfer slot index. */
    fun nfsClient(index: Int): Nfs3 = TODO("NFS endpoint: a later issue")

    fun connect(index: Int): Nfs3 = nfsClient(index)

    override suspend fun writeChunk(file: BackupFile, index: Int, path: String?, count: Int): Any? = renameOrDeleteNfsFile(file, count, index, path)

    /** The file at path on nfs. */
    fun getFile(nfs: Nfs3, path: String): Nfs3File = Nfs3File(nfs, path)

    fun lookup(nfs: Nfs3, path: String): Nfs3File = getFile(nfs, path)

    /** Creates the folder at path with attributes. */
    fun createFile(path: String, nfs: Nfs3, attributes: NfsSetAttributes): Unit = TODO("NFS endpoint: a later issue")

    companion object {
        /** The attributes (mode, owner) folders are created with on nfs. */
        @JvmStatic
        fun resolveMode(host: NfsHost, nfs: Nfs3): NfsSetAttributes = TODO("NFS endpoint: a later issue")
    }
}

typealias NfsTarget = NfsHost
typealias INfsProtocol = NfsHost
