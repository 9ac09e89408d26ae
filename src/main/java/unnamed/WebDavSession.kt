package unnamed

import com.thegrizzlylabs.sardineandroid.Sardine
import java.io.File
import java.io.InputStream
import java.nio.file.Path

/**
 * The WebDAV endpoint; WebDavTarget is its name in the worker. uploadFromCopy: a destination whose
 * source is not local, so files are uploaded from a temporary copy.
 */
class WebDavSession(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    @JvmField val uploadFromCopy: Boolean,
    logger: Notifier,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    override val pendingJob = "WebDAV endpoint: a later issue"

    /** "https" or "http", set when connecting. */
    @JvmField var scheme: String = "http"
    /** The host as written in URLs, set when connecting. */
    @JvmField var address: String? = null

    /** The client of transfer slot index. */
    fun sardine(index: Int): Sardine = TODO("WebDAV endpoint: a later issue")

    fun getClient(): Sardine = TODO("WebDAV endpoint: a later issue")

    /** The URL of path on the server; encode: path segments are percent-encoded. */
    fun toUrl(path: String, encode: Boolean): String = TODO("WebDAV endpoint: a later issue")

    fun client(): Sardine = getClient()

    fun connect(index: Int): Sardine = sardine(index)

    /** Moves dir/name below folder (same sub-folders). */
    fun moveFile(folder: String, dir: String, name: String, sardine: Sardine): Unit = TODO("WebDAV endpoint: a later issue")

    fun deleteFile(dir: String, name: String, sardine: Sardine): Unit = TODO("WebDAV endpoint: a later issue")

    override suspend fun writeChunk(file: BackupFile, index: Int, path: String?, count: Int): Any? = uploadWebDavFile(file, count, index, path)

    /** Estimates the upload lanes' progress while a PUT runs, which reports none. */
    @JvmField val tracker: Lazy<SpeedTracker> = lazy { SpeedTracker() }

    /** Where a file from a remote source is copied before its upload. */
    @JvmField val cacheDir: Lazy<File> = lazy { context.cacheDir }

    /** Uploads the file at path to url, then reads it back; notify: a failure is a failure line of the log. */
    fun upload(sardine: Sardine, path: Path, url: String, item: BackupFile, notify: Boolean): Boolean = TODO("WebDAV endpoint: a later issue")

    /** Copies input to tempPath for the upload; false when that fails. */
    fun copyToTemp(input: InputStream, tempPath: Path, item: BackupFile, notify: Boolean): Boolean = TODO("WebDAV endpoint: a later issue")

    fun url(path: String, encode: Boolean): String = toUrl(path, encode)

    /** joinSegments under the name the tree lister calls. */
    fun joinPath(files: List<String>?, root: String, absolute: Boolean): String = joinSegments(files, root, absolute)

    fun getSafeUrl(path: String, encode: Boolean): String = toUrl(path, encode)
}

typealias WebDavTarget = WebDavSession
typealias IWebDavProtocol = WebDavSession
