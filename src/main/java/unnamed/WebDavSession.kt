package unnamed

import com.thegrizzlylabs.sardineandroid.Sardine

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

    fun url(path: String, encode: Boolean): String = toUrl(path, encode)

    /** joinSegments under the name the tree lister calls. */
    fun joinPath(files: List<String>?, root: String, absolute: Boolean): String = joinSegments(files, root, absolute)

    fun getSafeUrl(path: String, encode: Boolean): String = toUrl(path, encode)
}

typealias WebDavTarget = WebDavSession
