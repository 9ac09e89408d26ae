package unnamed

import com.emc.ecs.nfsclient.nfs.NfsSetAttributes
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3
import fr.obdalin.mirror.workers.backup.NfsTreeLister
import java.io.InputStream
import java.time.Instant
import kotlinx.coroutines.withContext

/**
 * The NFS v3 endpoint; NfsTarget is its name in the worker. It holds a client per transfer slot
 * (NfsConnectAction): 1 lists and handles the folders, 1 to 3 carry the lanes' files, 2 to 5 the
 * orphans; a slot connects the first time it is used.
 */
class NfsTarget(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: RunLog,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    /** The first slot's client, set when the endpoint connects. */
    lateinit var nfs1: Nfs3

    var nfsSecond: Nfs3? = null
    var nfsThird: Nfs3? = null
    var nfsFourth: Nfs3? = null
    var nfsFifth: Nfs3? = null

    /** Slot index's client when it is connected (1 to 4; any other index is the fifth). */
    private fun slot(index: Int): Nfs3? = when (index) {
        1 -> if (::nfs1.isInitialized) nfs1 else null
        2 -> nfsSecond
        3 -> nfsThird
        4 -> nfsFourth
        else -> nfsFifth
    }

    /** The client of transfer slot index, connected first when needed. */
    suspend fun nfsClient(index: Int): Nfs3 = slot(index) ?: run {
        connectAction(index)
        slot(index)!!
    }

    suspend fun connect(index: Int): Nfs3 = nfsClient(index)

    suspend fun getNfs(index: Int): Nfs3 = nfsClient(index)

    override suspend fun handleOrphan(file: BackupFile, orphanAction: Int, orphanFolder: String?, slot: Int): Any? = renameOrDeleteNfsFile(file, slot, orphanAction, orphanFolder)

    /** The file at path on nfs. */
    fun getFile(nfs: Nfs3, path: String): Nfs3File = Nfs3File(nfs, path)

    fun lookup(nfs: Nfs3, path: String): Nfs3File = getFile(nfs, path)

    fun openFile(nfs: Nfs3, path: String): Nfs3File = getFile(nfs, path)

    /** Creates the folder at path, and the missing folders above it, with attributes. */
    fun createDirectories(path: String, nfs: Nfs3, attributes: NfsSetAttributes) {
        var folder = ""
        for (name in path.split('/').filter { it.isNotEmpty() }) {
            folder += "/$name"
            val file = getFile(nfs, folder)
            if (!file.exists()) file.mkdir(attributes)
        }
    }

    /** The attributes the created folders get (NfsRemoveEntries' name for resolveMode). */
    fun createAttributes(nfs: Nfs3): NfsSetAttributes = resolveMode(this, nfs)

    /** A folder with nothing in it. */
    fun isEmptyDirectory(file: Nfs3File): Boolean = file.isDirectory && file.list().isEmpty()

    /** Removes the entry at path with all it holds. */
    fun removeDirectory(nfs: Nfs3, path: String) {
        val file = getFile(nfs, path)
        if (file.isDirectory) {
            for (name in file.list()) removeDirectory(nfs, "$path/$name")
        }
        file.delete()
    }

    /** Reads file back after an upload: there with size bytes and the date modified (within two seconds). */
    fun verifyUpload(file: Nfs3File, modified: Instant, size: Long): CopyResult {
        val written = try {
            file.exists() && sameLong(size, file.attributes.size) && isWithinTwoSeconds(modified, Instant.ofEpochMilli(file.lastModified()))
        } catch (e: Exception) {
            false
        }
        return CopyResult(written, true)
    }

    /** Connects slot 1 (NfsConnectAction), then checks the folder (FileUploadTask 7). */
    override suspend fun open(): Any? = withContext(dispatcher) {
        checkAndConnect()
        CoroutineBuilder.withContext(dispatcher, FileUploadTask(this@NfsTarget, null, 7))
    }

    /** The endpoint's tree (NfsTreeLister): files, and folders unless filesOnly (option); below the top level when recursive (flag). */
    override suspend fun listTree(recursive: Boolean, filesOnly: Boolean): Any? =
        withContext(dispatcher) { NfsTreeLister(this@NfsTarget, endpoint.path, filesOnly, recursive).list() }

    /** Connects the lanes' and the orphans' slots, 2 to lastSlot. */
    override suspend fun connectSlots(lastSlot: Long): Any? = withContext(dispatcher) {
        for (index in 2..lastSlot.toInt()) nfsClient(index)
    }

    override suspend fun openInput(file: BackupFile, index: Int): InputStream = withContext(dispatcher) { openNfsStream(index, file) }

    override suspend fun streamFile(input: InputStream, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean =
        withContext(dispatcher) { NfsFileCopier(this@NfsTarget, slot, file, input, canRetry, callback).copy() }

    /** Creates the folders (NfsRemoveEntries.createEntries). */
    @Suppress("UNCHECKED_CAST")
    override suspend fun createFolders(files: List<Any?>): Any? = withContext(dispatcher) { createEntries(files as List<String>) }

    /** Removes the folders (NfsRemoveEntries.removeEntries). */
    @Suppress("UNCHECKED_CAST")
    override suspend fun removeFolders(files: List<Any?>): Any? = withContext(dispatcher) { removeEntries(files as List<String>) }

    // NFS v3 holds no session: a client is only a handle on the export, with nothing to close, and
    // each file is complete once written and dated.
    override suspend fun close(): Any? = Unit
    override suspend fun endRead(index: Int): Any? = Unit
    override suspend fun launchJob(flag: Boolean): Any? = Unit
    override suspend fun finishUpload(): Any? = Unit
    override suspend fun awaitAck(): Any? = Unit

    companion object {
        /** The attributes (mode, owner) folders are created with on nfs: the export's own mode, owned by the endpoint's uid and gid when set. */
        @JvmStatic
        fun resolveMode(host: NfsTarget, nfs: Nfs3): NfsSetAttributes = NfsSetAttributes().apply {
            setMode(host.getFile(nfs, "/").attributes.mode)
            host.endpoint.uid?.let { setUid(Base64Decoder.decode(it).toLong()) }
            host.endpoint.gid?.let { setGid(Base64Decoder.decode(it).toLong()) }
        }
    }
}
