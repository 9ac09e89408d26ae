package unnamed

import fr.obdalin.mirror.R
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlin.io.path.name

/**
 * A folder on the device as an endpoint (the LOCAL protocol; LocalTarget is its name in the worker):
 * endpoint.path is the folder's absolute path. A local folder holds no connection, so there is
 * nothing to open, wait for, finish or close.
 */
class LocalTarget(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: RunLog,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {

    /** The access check (FileUploadTask 6): the folder exists (a destination's is created), is readable and, unless read only, writable. */
    override suspend fun open(): Any? = CoroutineBuilder.withContext(dispatcher, FileUploadTask(this, null, 6))

    /** The folder's tree: files, and folders unless filesOnly; below the top level only when recursive. */
    override suspend fun listTree(recursive: Boolean, filesOnly: Boolean): Any? {
        val root = Paths.get(endpoint.path)
        return list(root, root.toString(), filesOnly, recursive)
    }

    private fun list(folder: Path, root: String, filesOnly: Boolean, recursive: Boolean): List<BackupFile> {
        val elements = try {
            Files.list(folder).use { stream -> stream.sorted().toList() }
        } catch (e: Exception) {
            throw ConnectException(label, context.getString(R.string.not_available_on) + ": " + folder, e.message)
        }
        val path = relativePath(folder.toString(), root)
        val files = ArrayList<BackupFile>()
        for (element in elements) {
            val isDir = Files.isDirectory(element)
            if (!isDir || !filesOnly) {
                val size = if (isDir) 0L else Files.size(element)
                files.add(BackupFile(path, element.name, Files.getLastModifiedTime(element).toInstant(), size, isDir))
            }
            if (isDir && recursive) files.addAll(list(element, root, filesOnly, recursive))
        }
        return files
    }

    override suspend fun openInput(file: BackupFile, index: Int): InputStream =
        CoroutineBuilder.withContext(dispatcher, BackupTaskCoroutine(this, file, null, 3)) as InputStream

    override suspend fun streamFile(input: InputStream, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean =
        CoroutineBuilder.withContext(dispatcher, StreamToFileCopier(this, file, input, canRetry, callback, null, 0)) as Boolean

    /** Handles one orphan: action 1 moves it below folder (same sub-folders), 2 and above delete it. */
    override suspend fun handleOrphan(file: BackupFile, orphanAction: Int, orphanFolder: String?, slot: Int): Any? {
        val source = toPath(joinSegments(listOf(file.path, file.name), endpoint.path, false))
        if (orphanAction == 1 && orphanFolder != null) {
            try {
                Files.move(source, toPath(joinSegments(listOf(orphanFolder, file.path, file.name), endpoint.path, false)), StandardCopyOption.REPLACE_EXISTING)
            } catch (e: Exception) {
                log(file.name + ": " + context.getString(R.string.tasks_future_renaming_error), false, true)
            }
        } else if (orphanAction >= 2) {
            try {
                Files.deleteIfExists(source)
            } catch (e: Exception) {
                log(file.name + ": " + context.getString(R.string.tasks_future_deleting_error), false, true)
            }
        }
        return Unit
    }

    /** Creates the folders (paths below the endpoint's folder), parents first. */
    override suspend fun createFolders(files: List<Any?>): Any? = eachFolder(files, R.string.access_dir) { Files.createDirectories(it) }

    /** Removes the folders (deepest first); one that still holds entries stays, with a warning. */
    override suspend fun removeFolders(files: List<Any?>): Any? = eachFolder(files, R.string.cleanup_failed_for) { Files.deleteIfExists(it) }

    /** Runs step on each folder's path; a failure is a warning with failure's text, and the next folder goes on. */
    private inline fun eachFolder(folders: List<Any?>, failure: Int, step: (Path) -> Unit): Any? {
        for (folder in folders) {
            val full = toPath(joinSegments(listOf(folder as String), endpoint.path, false))
            try {
                step(full)
            } catch (e: Exception) {
                log(context.getString(failure) + ": " + full, false, true)
            }
        }
        return Unit
    }

    override suspend fun endRead(index: Int): Any? = Unit
    override suspend fun connectSlots(lastSlot: Long): Any? = Unit
    override suspend fun launchJob(flag: Boolean): Any? = Unit
    override suspend fun close(): Any? = Unit
    override suspend fun finishUpload(): Any? = Unit
    override suspend fun awaitAck(): Any? = Unit

    companion object {
        @JvmStatic
        fun toPath(path: String): Path = Paths.get(path)

        @JvmStatic
        fun toLocalPath(path: String): Path = Paths.get(path)

        /** Creates the endpoint's missing folder. */
        @JvmStatic
        fun createDirectories(target: LocalTarget, path: String) {
            Files.createDirectories(Paths.get(path))
        }

        /** A written file is there with size bytes and the date modified (within two seconds). */
        @JvmStatic
        fun verify(target: LocalTarget, path: Path, modified: Instant, size: Long): CopyResult {
            val written = Files.exists(path) && target.sameLong(size, Files.size(path)) &&
                target.isWithinTwoSeconds(modified, Files.getLastModifiedTime(path).toInstant())
            return CopyResult(written, true)
        }

        /** Opens the endpoint: its access check. */
        @JvmStatic
        fun start(target: LocalTarget) {
            runBlocking { target.open() }
        }

        /** Closes the endpoint. */
        @JvmStatic
        fun stop(target: LocalTarget) {
            runBlocking { target.close() }
        }
    }
}
