package unnamed

import com.thegrizzlylabs.sardineandroid.Sardine
import fr.obdalin.mirror.R
import java.io.File
import java.io.InputStream
import java.net.URLConnection
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * The WebDAV endpoint; WebDavTarget is its name in the worker. uploadFromCopy: a destination whose
 * source is not local, so files are uploaded from a temporary copy.
 */
class WebDavTarget(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    @JvmField val uploadFromCopy: Boolean,
    logger: RunLog,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger) {
    /** "https" or "http", set when connecting. */
    @JvmField var scheme: String = "http"
    /** The host as written in URLs, set when connecting. */
    @JvmField var address: String? = null

    /** The HTTP client and the WebDAV client on it, built with the credentials when connecting (WebDavAction). */
    @JvmField var http: OkHttpClient? = null
    lateinit var webdav: Sardine

    /** The client of transfer slot index: OkHttp's client serves every slot at once, so they share one. */
    fun sardine(index: Int): Sardine = webdav

    fun getClient(): Sardine = webdav

    /** The URL of path on the server; encode: path segments are percent-encoded (else taken as already encoded). */
    fun toUrl(path: String, encode: Boolean): String {
        val url = HttpUrl.Builder().scheme(scheme).host(address!!)
        endpoint.port?.let { url.port(it) }
        val segments = path.trim('/')
        if (encode) url.addPathSegments(segments) else url.addEncodedPathSegments(segments)
        return url.build().toString()
    }

    fun client(): Sardine = getClient()

    fun connect(index: Int): Sardine = sardine(index)

    /** Moves dir/name below folder (same sub-folders). */
    fun moveFile(folder: String, dir: String, name: String, sardine: Sardine) {
        try {
            createDirectories(joinSegments(listOf(folder, dir), endpoint.path, false), sardine)
            sardine.move(toUrl(joinSegments(listOf(dir, name), endpoint.path, false), true),
                toUrl(joinSegments(listOf(folder, dir, name), endpoint.path, false), true))
        } catch (e: Exception) {
            log(name + ": " + context.getString(R.string.tasks_future_renaming_error), false, true)
        }
    }

    fun deleteFile(dir: String, name: String, sardine: Sardine) {
        try {
            val url = toUrl(joinSegments(listOf(dir, name), endpoint.path, false), true)
            // A missing file is skipped without logging.
            if (sardine.exists(url)) sardine.delete(url)
        } catch (e: Exception) {
            log(name + ": " + context.getString(R.string.tasks_future_deleting_error), false, true)
        }
    }

    override suspend fun handleOrphan(file: BackupFile, orphanAction: Int, orphanFolder: String?, slot: Int): Any? = moveOrDeleteWebDavFile(file, slot, orphanAction, orphanFolder)

    /** Estimates the upload lanes' progress while a PUT runs, which reports none. */
    @JvmField val tracker: Lazy<SpeedTracker> = lazy { SpeedTracker() }

    /** Where a file from a remote source is copied before its upload. */
    @JvmField val cacheDir: Lazy<File> = lazy { context.cacheDir }

    /** Uploads the file at path to url, then reads it back; notify: a failure is a failure line of the log. */
    fun upload(sardine: Sardine, path: Path, url: String, item: BackupFile, notify: Boolean): Boolean {
        try {
            sardine.put(url, path.toFile(), URLConnection.guessContentTypeFromName(item.name))
        } catch (e: Exception) {
            throw ConnectException(null as String?, item.name + ": " + context.getString(R.string.failed_upload), e.message)
        }
        // The server dates the copy with its upload, so only its size is compared.
        val copy = try {
            sardine.list(url, 0).firstOrNull()
        } catch (e: Exception) {
            null
        }
        if (copy == null || !sameLong(item.size, copy.contentLength)) {
            reportFailure(item, R.string.upload_not_verified, notify)
            return false
        }
        return true
    }

    /** Copies input to tempPath for the upload; false when that fails. */
    fun copyToTemp(input: InputStream, tempPath: Path, item: BackupFile, notify: Boolean): Boolean =
        try {
            input.use { Files.copy(it, tempPath, StandardCopyOption.REPLACE_EXISTING) }
            true
        } catch (e: Exception) {
            reportFailure(item, R.string.failed_upload, notify)
            false
        }

    /** A file not sent: a failure line of the log (notify), or a warning that it was not copied. */
    private fun reportFailure(item: BackupFile, reason: Int, notify: Boolean) {
        if (notify) {
            logger.append("<b>[" + context.getString(R.string.user_interaction_failure_notification) + "]</b> " + item.name + ": " + context.getString(reason), true)
        } else {
            log(item.name + ": " + context.getString(R.string.not_uploaded), false, true)
        }
    }

    fun url(path: String, encode: Boolean): String = toUrl(path, encode)

    fun getSafeUrl(path: String, encode: Boolean): String = toUrl(path, encode)

    fun exists(url: String, sardine: Sardine): Boolean = sardine.exists(url)

    /** Creates the folder at path (below the server's root) and its missing parents; a failure is a warning. */
    fun createDirectories(path: String, sardine: Sardine) {
        try {
            var folder = ""
            for (segment in path.split('/').filter { it.isNotEmpty() }) {
                folder = joinSegments(listOf(segment), folder, false)
                val url = toUrl(folder, true)
                if (!sardine.exists(url)) sardine.createDirectory(url)
            }
        } catch (e: Exception) {
            log(context.getString(R.string.access_dir) + ": " + path, false, true)
        }
    }

    /** Connects: a blank host fails, else the client is built with the credentials (TaskCoroutine 2). */
    override suspend fun open(): Any? = CoroutineBuilder.withContext(dispatcher, TaskCoroutine(this, 2))

    /** The folder's tree (listed at once, or folder by folder where the server refuses that): files, and folders unless filesOnly. */
    override suspend fun listTree(recursive: Boolean, filesOnly: Boolean): Any? = CoroutineBuilder.withContext(dispatcher, DavListingJob(recursive, this, filesOnly))

    override suspend fun openInput(file: BackupFile, index: Int): InputStream = openWebDavStream(index, file)!!

    /** A local source's file is sent from its own path (FileUploadJob 2). */
    override suspend fun uploadFile(path: String, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean =
        withContext(dispatcher) { FileUploadJob(this@WebDavTarget, slot, path, file, callback, canRetry)(this) } as Boolean

    /** Another source's file is sent from a temporary copy (FileUploadJob 3). */
    override suspend fun streamFile(input: InputStream, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean =
        withContext(dispatcher) { FileUploadJob(this@WebDavTarget, slot, file, callback, input, canRetry)(this) } as Boolean

    /** Creates the folders (paths below the endpoint's folder). */
    @Suppress("UNCHECKED_CAST")
    override suspend fun createFolders(files: List<Any?>): Any? = withContext(dispatcher) { WebDavFoldersJob(this@WebDavTarget, files as List<String>, 0)(this) }

    /** Removes the folders that are empty. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun removeFolders(files: List<Any?>): Any? = withContext(dispatcher) { WebDavFoldersJob(this@WebDavTarget, files as List<String>, 1)(this) }

    /** Closes the endpoint: the client's open connections. */
    override suspend fun close(): Any? {
        http?.connectionPool?.evictAll()
        return Unit
    }

    // HTTP keeps nothing open per slot between requests: no slot to open, resume, wait for or finish.
    override suspend fun endRead(index: Int): Any? = Unit
    override suspend fun connectSlots(lastSlot: Long): Any? = Unit
    override suspend fun launchJob(flag: Boolean): Any? = Unit
    override suspend fun finishUpload(): Any? = Unit
    override suspend fun awaitAck(): Any? = Unit

    companion object {
        /** The client of session's slot index. */
        @JvmStatic
        fun openSardine(session: WebDavTarget, index: Int): Sardine = session.sardine(index)
    }
}
