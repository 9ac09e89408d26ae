/*
 * Declares what a backup run needs from a source or destination: path building, time and size
 * comparison helpers, and suspend operations for listing, opening, connecting, uploading,
 * streaming, handling orphans and closing. Only the path helpers, the comparisons and runSequence
 * have bodies here. Each implementing target supplies the rest.
 */
package unnamed

import java.io.InputStream
import java.time.Duration
import java.time.Instant

/** What a backup run asks of its source and destination: EndpointTarget and its six protocol targets. */
interface TransferEndpoint {
    /**
     * The result is the child's text after the first occurrence of root without its slashes, plus
     * a trailing slash. For example, root "/docs/" and child "/docs/a/b" give "/a/b/". If that
     * text is absent from child, the whole child is kept.
     */
    fun buildPath(root: String, child: String): String {
        val rootClean = root.trim('/')
        val childClean = child.substringAfter(rootClean)
        return "$childClean/"
    }

    /**
     * Root is kept as given, while each segment is trimmed of slashes and dropped when blank. For
     * example, root "docs" with segments "/a/", "" and "b" gives "docs/a/b", or "/docs/a/b" when
     * absolute.
     */
    fun joinSegments(files: List<String>?, root: String, absolute: Boolean): String {
        val parts = mutableListOf<String>()
        if (!root.isBlank()) {
            parts.add(root)
        }
        if (files != null) {
            for (segment in files) {
                val trimmed = segment.trim('/')
                if (!trimmed.isBlank()) {
                    parts.add(trimmed)
                }
            }
        }
        return if (absolute) {
            if (parts.isEmpty()) "/" else parts.joinToString("/", "/")
        } else {
            if (parts.isEmpty()) "" else parts.joinToString("/")
        }
    }

    /** The folder of path below root, under the name the tree listers call (buildPath's arguments in their order). */
    fun relativePath(path: String, root: String): String = buildPath(root, path)

    /**
     * Only the whole seconds of the Duration count, so an instant 1.9 s after the other still
     * matches.
     */
    fun isWithinTwoSeconds(a: Instant, b: Instant): Boolean =
        Math.abs(Duration.between(a, b).seconds) < 2

    fun sameLong(a: Long, b: Long): Boolean = b == a

    suspend fun listTree(recursive: Boolean, filesOnly: Boolean): Any?

    suspend fun finishUpload(): Any?

    suspend fun awaitAck(): Any?

    suspend fun runSequence() {
        // The acknowledgement is awaited before the upload is finished.
        awaitAck()
        finishUpload()
    }

    suspend fun open(): Any?

    suspend fun endRead(index: Int): Any?

    suspend fun connectSlots(lastSlot: Long): Any?

    suspend fun createFolders(files: List<Any?>): Any?

    suspend fun removeFolders(files: List<Any?>): Any?

    suspend fun launchJob(flag: Boolean): Any?

    suspend fun close(): Any?

    suspend fun uploadFile(path: String, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean

    suspend fun handleOrphan(file: BackupFile, orphanAction: Int, orphanFolder: String?, slot: Int): Any?

    fun hasProblems(): Boolean

    suspend fun openInput(file: BackupFile, index: Int): InputStream

    suspend fun streamFile(input: InputStream, file: BackupFile, slot: Int, canRetry: Boolean, callback: ProgressCallback): Boolean
}
