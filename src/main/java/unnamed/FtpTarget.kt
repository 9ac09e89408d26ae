package unnamed

import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.backup.FtpTreeLister
import java.io.InputStream
import java.time.Instant
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.withContext
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPSClient
import kotlin.coroutines.Continuation

/**
 * The FTP/FTPS endpoint (FTPS when the endpoint's ssl is set); FtpTarget is its name in the worker.
 * It holds a client per transfer slot: 1 lists and handles the folders, 1 to 3 carry the lanes'
 * files, 2 to 5 the orphans; a slot connects (FtpConnector) the first time it is used.
 */
class FtpTarget(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: RunLog,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    /** Whether the endpoint connected with TLS, set through c when it connects. */
    @JvmField val secureFlag = FlagDelegate()
    var connectedSecure: Boolean by secureFlag

    // The slots' clients (ObjectFactory 2: FTPClient, 3: FTPSClient), made when first read.
    @JvmField val plainFirst = lazy<Any?>(ObjectFactory(2))
    @JvmField val plainSecond = lazy<Any?>(ObjectFactory(2))
    @JvmField val plainThird = lazy<Any?>(ObjectFactory(2))
    @JvmField val plainFourth = lazy<Any?>(ObjectFactory(2))
    @JvmField val plainFifth = lazy<Any?>(ObjectFactory(2))
    @JvmField val secureFirst = lazy<Any?>(ObjectFactory(3))
    @JvmField val secureSecond = lazy<Any?>(ObjectFactory(3))
    @JvmField val secureThird = lazy<Any?>(ObjectFactory(3))
    @JvmField val secureFourth = lazy<Any?>(ObjectFactory(3))
    @JvmField val secureFifth = lazy<Any?>(ObjectFactory(3))

    fun plainClient(): FTPClient = plainFirst.value as FTPClient

    fun secureClient(): FTPSClient = secureFirst.value as FTPSClient

    fun isSecure(): Boolean = endpoint.ssl == true

    fun usesTls(): Boolean = isSecure()

    /** Connects slot index's TLS client (FtpConnector 2). */
    fun connectSecure(index: Int, completion: Continuation<Any?>?): Any? = FtpConnector(this, index, completion, 2).invokeSuspendRaw(Unit)

    /** Connects slot index's plain client (FtpConnector 1). */
    fun connectPlain(index: Int, completion: Continuation<Any?>?): Any? = FtpConnector(this, index, completion, 1).invokeSuspendRaw(Unit)

    /** The connected TLS client of transfer slot index. */
    fun connectTls(index: Int): FTPSClient {
        if (!ftpsClient(index).isConnected) connectSecure(index, null)
        return ftpsClient(index)
    }

    /** The connected plain client of transfer slot index. */
    fun connect(index: Int): FTPClient {
        if (!ftpClient(index).isConnected) connectPlain(index, null)
        return ftpClient(index)
    }

    /** The connected client of slot index, TLS or plain as the endpoint is. */
    fun client(index: Int): FTPClient = if (isSecure()) connectTls(index) else connect(index)

    // The main slot's (1) client, as the tree lister takes it: whether it is connected, and the client.
    fun isConnected(): Boolean = currentClient().isConnected

    fun currentClient(): FTPClient = if (isSecure()) ftpsClient(1) else ftpClient(1)

    fun connect(): FTPClient = client(1)

    /** Creates the folder path and the missing folders above it; a failure is a warning. */
    fun createDirectories(path: String, client: FTPClient) {
        var folder = ""
        for (name in path.split('/').filter { it.isNotEmpty() }) {
            folder += "/$name"
            if (!client.changeWorkingDirectory(folder) && !client.makeDirectory(folder)) {
                log(context.getString(R.string.access_dir) + ": " + folder, false, true)
                return
            }
        }
    }

    private fun entries(path: String, client: FTPClient) = client.listFiles(path).filter { it.name != "." && it.name != ".." }

    fun isDirectoryEmpty(path: String, client: FTPClient): Boolean = entries(path, client).isEmpty()

    /** Removes the folder path with all it holds. */
    fun deleteRecursive(path: String, client: FTPClient) {
        for (entry in entries(path, client)) {
            val child = "$path/${entry.name}"
            if (entry.isDirectory) deleteRecursive(child, client) else require(client.deleteFile(child))
        }
        require(client.removeDirectory(path))
    }

    fun logWarning(message: String, toastError: Boolean, notifyError: Boolean) = log(message, toastError, notifyError)

    /** Moves dir/name below folder (same sub-folders). */
    fun moveFile(folder: String, dir: String, name: String, client: FTPClient) {
        try {
            require(client.rename(joinSegments(listOf(dir, name), endpoint.path, true), joinSegments(listOf(folder, dir, name), endpoint.path, true)))
        } catch (e: Exception) {
            log(name + ": " + context.getString(R.string.tasks_future_renaming_error), false, true)
        }
    }

    fun deleteFile(dir: String, name: String, client: FTPClient) {
        try {
            require(client.deleteFile(joinSegments(listOf(dir, name), endpoint.path, true)))
        } catch (e: Exception) {
            log(name + ": " + context.getString(R.string.tasks_future_deleting_error), false, true)
        }
    }

    override suspend fun handleOrphan(file: BackupFile, orphanAction: Int, orphanFolder: String?, slot: Int): Any? = moveOrDeleteFtpFile(file, slot, orphanAction, orphanFolder)

    /** Reads remote back after an upload (MLST): there with size bytes and the date modified (within two seconds). */
    fun verifyUpload(remote: String, modified: Instant, size: Long, client: FTPClient): CopyResult {
        val written = try {
            client.mlistFile(remote)
        } catch (e: Exception) {
            null
        }
        return CopyResult(written != null && sameLong(size, written.size) && isWithinTwoSeconds(modified, written.timestamp.toInstant()), true)
    }

    /** The plain client of transfer slot index (1 to 4; any other index is the fifth). */
    fun ftpClient(index: Int): FTPClient = when (index) {
        1 -> plainClient()
        2 -> plainSecond.value
        3 -> plainThird.value
        4 -> plainFourth.value
        else -> plainFifth.value
    } as FTPClient

    /** The TLS client of transfer slot index (1 to 4; any other index is the fifth). */
    fun ftpsClient(index: Int): FTPSClient = when (index) {
        1 -> secureClient()
        2 -> secureSecond.value
        3 -> secureThird.value
        4 -> secureFourth.value
        else -> secureFifth.value
    } as FTPSClient

    /** Connects the main slot (FtpConnector 0). FTP has no access check: a folder that is not there lists empty. */
    override suspend fun open(): Any? = CoroutineBuilder.withContext(dispatcher, FtpConnector(this, null))

    /** The endpoint's tree (FtpTreeLister): files, and folders unless filesOnly (option); below the top level when recursive (flag). */
    override suspend fun listTree(recursive: Boolean, filesOnly: Boolean): Any? =
        withContext(dispatcher) { FtpTreeLister(this@FtpTarget, endpoint.path, filesOnly, recursive).list() }

    /** Connects the lanes' and the orphans' slots, 2 to lastSlot. */
    override suspend fun connectSlots(lastSlot: Long): Any? = withContext(dispatcher) {
        for (index in 2..lastSlot.toInt()) client(index)
    }

    override suspend fun openInput(file: BackupFile, index: Int): InputStream = withContext(dispatcher) {
        val client = client(index)
        openFtpStream(index, file) ?: throw ConnectException(null, file.name + ": " + context.getString(R.string.stream_open_failed), client.replyString)
    }

    /** Ends the read of slot index's file (FtpOperationCoroutine 0: the server's transfer reply). */
    override suspend fun endRead(index: Int): Any? = CoroutineBuilder.withContext(dispatcher, FtpOperationCoroutine(this, index, null, 0))

    override suspend fun streamFile(input: InputStream, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean =
        CoroutineBuilder.withContext(dispatcher, FileUploadJob(this, slot, file, input, callback, canRetry, 0)) as Boolean

    /** Creates the folders (FtpFoldersJob 0). */
    @Suppress("UNCHECKED_CAST")
    override suspend fun createFolders(files: List<Any?>): Any? = withContext(dispatcher) { FtpFoldersJob(this@FtpTarget, files as List<String>, 0)(this) }

    /** Removes the folders (FtpFoldersJob 1). */
    @Suppress("UNCHECKED_CAST")
    override suspend fun removeFolders(files: List<Any?>): Any? = withContext(dispatcher) { FtpFoldersJob(this@FtpTarget, files as List<String>, 1)(this) }

    /** Logs out and disconnects every connected slot. */
    override suspend fun close(): Any? = withContext(dispatcher) {
        for (slot in listOf(plainFirst, plainSecond, plainThird, plainFourth, plainFifth, secureFirst, secureSecond, secureThird, secureFourth, secureFifth)) {
            val client = if (slot.isInitialized()) slot.value as FTPClient else continue
            if (client.isConnected) {
                runCatching { client.logout() }
                runCatching { client.disconnect() }
            }
        }
    }

    // Each file is complete once sent and dated: nothing is left to finish at the end.
    override suspend fun launchJob(flag: Boolean): Any? = Unit
    override suspend fun finishUpload(): Any? = Unit
    override suspend fun awaitAck(): Any? = Unit

    /** A Boolean property whose setValue is c, its minified name. */
    class FlagDelegate : ReadWriteProperty<Any?, Boolean> {
        private var value = false

        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            this.value = value
        }

        fun c(property: KProperty<*>, value: Boolean) = setValue(null, property, value)
    }

    companion object {
        @JvmField val delegatedProperties: Array<KProperty<*>> = arrayOf(FtpTarget::connectedSecure)

        /** The connected TLS client of slot index, connecting it first when needed. */
        @JvmStatic
        fun acquireSecureClient(session: FtpTarget, index: Int, completion: Continuation<*>): Any? = session.connectTls(index)

        /** The connected plain client of slot index, connecting it first when needed. */
        @JvmStatic
        fun acquirePlainClient(session: FtpTarget, index: Int, completion: Continuation<*>): Any? = session.connect(index)
    }
}
