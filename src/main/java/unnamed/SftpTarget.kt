package unnamed

import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.Session
import com.jcraft.jsch.SftpException
import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.backup.SftpTreeLister
import java.io.InputStream
import java.time.Instant
import kotlinx.coroutines.withContext

/**
 * The SFTP endpoint; SftpTarget is its name in the worker. One session (SftpConnector) carries
 * a channel per transfer slot: 1 lists and handles the folders, 1 to 3 carry the lanes' files, 2 to
 * 5 the orphans; a slot's channel opens the first time it is used.
 */
class SftpTarget(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: RunLog,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    lateinit var session: Session

    // The slots' channels.
    lateinit var channel1: ChannelSftp
    lateinit var channel2: ChannelSftp
    lateinit var channel3: ChannelSftp
    lateinit var channel4: ChannelSftp
    lateinit var channel5: ChannelSftp

    /** Slot index's channel when it is open (1 to 4; any other index is the fifth). */
    private fun openChannelOf(index: Int): ChannelSftp? = when (index) {
        1 -> if (::channel1.isInitialized) channel1 else null
        2 -> if (::channel2.isInitialized) channel2 else null
        3 -> if (::channel3.isInitialized) channel3 else null
        4 -> if (::channel4.isInitialized) channel4 else null
        else -> if (::channel5.isInitialized) channel5 else null
    }?.takeIf { it.isConnected }

    /** Opens slot index's channel on the session (SftpConnector.open). */
    suspend fun openChannel(index: Int) = SftpConnector(this, index).open()

    /** The SFTP channel of transfer slot index, opened first when needed. */
    suspend fun sftpChannel(index: Int): ChannelSftp = openChannelOf(index) ?: run {
        openChannel(index)
        openChannelOf(index)!!
    }

    suspend fun connect(index: Int): ChannelSftp = sftpChannel(index)

    suspend fun openSftp(index: Int): ChannelSftp = sftpChannel(index)

    /** Creates the folder path and the missing folders above it. */
    fun createDirectories(path: String, sftp: ChannelSftp) {
        var folder = ""
        for (name in path.split('/').filter { it.isNotEmpty() }) {
            folder += "/$name"
            createDirectory(folder, sftp)
        }
    }

    /** Creates the folder path unless it is there; a failure is a warning. */
    fun createDirectory(path: String, sftp: ChannelSftp) {
        try {
            if (!exists(path, sftp)) sftp.mkdir(path)
        } catch (e: SftpException) {
            log(context.getString(R.string.access_dir) + ": " + path, false, true)
        }
    }

    fun isDirectory(path: String, sftp: ChannelSftp): Boolean = sftp.stat(path).isDir

    /** Removes the file path. */
    fun remove(path: String, sftp: ChannelSftp) = sftp.rm(path)

    /** Moves dir/name below folder (same sub-folders). */
    fun moveFile(folder: String, dir: String, name: String, sftp: ChannelSftp) {
        try {
            sftp.rename(joinSegments(listOf(dir, name), endpoint.path, true), joinSegments(listOf(folder, dir, name), endpoint.path, true))
        } catch (e: Exception) {
            log(name + ": " + context.getString(R.string.tasks_future_renaming_error), false, true)
        }
    }

    fun deleteFile(dir: String, name: String, sftp: ChannelSftp) {
        try {
            sftp.rm(joinSegments(listOf(dir, name), endpoint.path, true))
        } catch (e: Exception) {
            log(name + ": " + context.getString(R.string.tasks_future_deleting_error), false, true)
        }
    }

    override suspend fun handleOrphan(file: BackupFile, orphanAction: Int, orphanFolder: String?, slot: Int): Any? = moveOrDeleteSftpFile(file, slot, orphanAction, orphanFolder)

    @Suppress("UNCHECKED_CAST")
    override suspend fun createFolders(files: List<Any?>): Any? = withContext(dispatcher) { SftpFoldersJob(this@SftpTarget, files as List<String>).createAll() }

    @Suppress("UNCHECKED_CAST")
    override suspend fun removeFolders(files: List<Any?>): Any? = withContext(dispatcher) { SftpFoldersJob(this@SftpTarget, files as List<String>).removeAll() }

    /** Connects the session and slot 1 (SftpConnector), then checks the folder (FileAccessCheck 0). */
    override suspend fun open(): Any? = withContext(dispatcher) {
        SftpConnector(this@SftpTarget).connect()
        CoroutineBuilder.withContext(dispatcher, FileAccessCheck(0, this@SftpTarget, null))
    }

    /** The endpoint's tree (SftpTreeLister): files, and folders unless filesOnly (option); below the top level when recursive (flag). */
    override suspend fun listTree(recursive: Boolean, filesOnly: Boolean): Any? =
        withContext(dispatcher) { SftpTreeLister(this@SftpTarget, endpoint.path, filesOnly, recursive).list() }

    /** Opens the lanes' and the orphans' channels, 2 to lastSlot. */
    override suspend fun connectSlots(lastSlot: Long): Any? = withContext(dispatcher) {
        for (index in 2..lastSlot.toInt()) sftpChannel(index)
    }

    override suspend fun openInput(file: BackupFile, index: Int): InputStream = withContext(dispatcher) { openSftpStream(index, file)!! }

    override suspend fun streamFile(input: InputStream, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean =
        CoroutineBuilder.withContext(dispatcher, FileUploadJob(this, slot, file, input, callback, canRetry, 1)) as Boolean

    /** Closes the channels and the session (FileAccessCheck 1). */
    override suspend fun close(): Any? = CoroutineBuilder.withContext(dispatcher, FileAccessCheck(1, this, null))

    // A read ends with its stream and a write once the file is sent and dated: nothing is left to finish.
    override suspend fun endRead(index: Int): Any? = Unit
    override suspend fun launchJob(flag: Boolean): Any? = Unit
    override suspend fun finishUpload(): Any? = Unit
    override suspend fun awaitAck(): Any? = Unit

    companion object {
        /** Whether the server has an entry at path. */
        @JvmStatic
        fun exists(path: String, sftp: ChannelSftp): Boolean = try {
            sftp.stat(path)
            true
        } catch (e: SftpException) {
            if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) false else throw e
        }
    }

    /** Reads remote back after an upload: there with size bytes and the date modified (within two seconds). */
    fun verifyUpload(remote: String, modified: Instant, size: Long, sftp: ChannelSftp): CopyResult {
        val written = try {
            sftp.stat(remote)
        } catch (e: SftpException) {
            null
        }
        return CopyResult(written != null && sameLong(size, written.size) && isWithinTwoSeconds(modified, Instant.ofEpochSecond(written.mTime.toLong())), true)
    }
}
