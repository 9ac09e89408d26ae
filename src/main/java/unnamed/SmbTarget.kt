package unnamed

import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.mssmb2.SMB2CreateDisposition
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.DiskShare
import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.backup.SmbTreeLister
import java.io.InputStream
import java.time.Instant
import java.util.EnumSet
import kotlinx.coroutines.withContext

/**
 * The SMB endpoint; SmbTarget is its name in the worker. SmbConnectAction fills the connection: one
 * session and its disk share carry every transfer slot.
 */
class SmbTarget(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: RunLog,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    @JvmField var client: SMBClient? = null
    @JvmField var session: Session? = null
    lateinit var share: DiskShare

    /** The share-relative path of the endpoint's dir/name. */
    private fun smbPath(vararg parts: String): String = toSmbPath(joinSegments(parts.toList(), endpoint.path, false))

    /** Checks the host, then connects and opens the share (TaskCoroutine 1: SmbConnectAction). */
    override suspend fun open(): Any? = CoroutineBuilder.withContext(dispatcher, TaskCoroutine(this, 1))

    /** The endpoint's tree (SmbTreeLister): files, and folders unless filesOnly (option); below the top level when recursive (flag). */
    override suspend fun listTree(recursive: Boolean, filesOnly: Boolean): Any? =
        withContext(dispatcher) { SmbTreeLister(this@SmbTarget, endpoint.path, filesOnly, recursive).list() }

    override suspend fun openInput(file: BackupFile, index: Int): InputStream =
        CoroutineBuilder.withContext(dispatcher, BackupTaskCoroutine(this, file, null, 4)) as InputStream

    override suspend fun streamFile(input: InputStream, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean =
        CoroutineBuilder.withContext(dispatcher, StreamToFileCopier(this, file, input, canRetry, callback, null, 1)) as Boolean

    /** Handles one orphan: action (index) 1 moves it below folder (same sub-folders), 2 and above delete it. */
    override suspend fun handleOrphan(file: BackupFile, orphanAction: Int, orphanFolder: String?, slot: Int): Any? = withContext(dispatcher) {
        val source = smbPath(file.path, file.name)
        if (orphanAction == 1 && orphanFolder != null) {
            try {
                share.openFile(source, EnumSet.of(AccessMask.DELETE, AccessMask.GENERIC_READ), null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null)
                    .use { it.rename(smbPath(orphanFolder, file.path, file.name), true) }
            } catch (e: Exception) {
                log(file.name + ": " + context.getString(R.string.tasks_future_renaming_error), false, true)
            }
        } else if (orphanAction >= 2) {
            try {
                if (share.fileExists(source)) share.rm(source)
            } catch (e: Exception) {
                log(file.name + ": " + context.getString(R.string.tasks_future_deleting_error), false, true)
            }
        }
    }

    /** Creates the folders and the missing folders above them, parents first; a failure is a warning. */
    override suspend fun createFolders(files: List<Any?>): Any? = withContext(dispatcher) {
        for (folder in files.map { it as String }.filter { it.isNotBlank() }) {
            var path = ""
            for (name in smbPath(folder).split('\\')) {
                path = if (path.isEmpty()) name else "$path\\$name"
                try {
                    if (!share.folderExists(path)) share.mkdir(path)
                } catch (e: Exception) {
                    log(context.getString(R.string.access_dir) + ": " + path, false, true)
                    break
                }
            }
        }
    }

    /** Removes the folders with what they hold; a failure is a warning and the next folder goes on. */
    override suspend fun removeFolders(files: List<Any?>): Any? = withContext(dispatcher) {
        for (folder in files.map { it as String }.filter { it.isNotBlank() }) {
            val path = smbPath(folder)
            try {
                if (share.folderExists(path)) share.rmdir(path, true)
            } catch (e: Exception) {
                log(context.getString(R.string.cleanup_failed_for) + ": " + path, false, true)
            }
        }
    }

    /** Closes the share, the session and the client. */
    override suspend fun close(): Any? = withContext(dispatcher) {
        if (::share.isInitialized) runCatching { share.close() }
        runCatching { session?.close() }
        runCatching { client?.close() }
    }

    // The share carries every slot, a read ends with its stream and a write once the file is sent
    // and dated: nothing is left to open, finish or wait for.
    override suspend fun connectSlots(lastSlot: Long): Any? = Unit
    override suspend fun endRead(index: Int): Any? = Unit
    override suspend fun launchJob(flag: Boolean): Any? = Unit
    override suspend fun finishUpload(): Any? = Unit
    override suspend fun awaitAck(): Any? = Unit

    companion object {
        /** A path as the share takes it: no leading or trailing separator, backslashes. */
        @JvmStatic
        fun toSmbPath(path: String): String = path.trim('/').replace('/', '\\')

        @JvmStatic
        fun toRemotePath(path: String): String = toSmbPath(path)

        /** Reads path back after an upload: there with size bytes and the date modified (within two seconds). */
        @JvmStatic
        fun verify(target: SmbTarget, path: String, modified: Instant, size: Long): CopyResult {
            val written = try {
                target.share.getFileInformation(path)
            } catch (e: Exception) {
                null
            }
            return CopyResult(
                written != null && target.sameLong(size, written.standardInformation.endOfFile) &&
                    target.isWithinTwoSeconds(modified, written.basicInformation.lastWriteTime.toInstant()),
                true,
            )
        }
    }
}
