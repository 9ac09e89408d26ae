/*
 * Runs one upload step as a suspending job, and variant picks the path: 0 FTP, 1 SFTP, 2 WebDAV
 * from a local file, 3 WebDAV through a cache copy, and any other value a folder pass over a
 * backup list. Each constructor fills the untyped owner and stream slots, and the matching run
 * method casts them back. The FTP and SFTP paths follow one flow: connect by id, send the stream,
 * report the size, set the remote mtime if possible, verify, then log a failure or a change in
 * save state.
 */
package unnamed

import android.os.StatFs
import fr.obdalin.mirror.App
import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The types held in owner and stream depend on variant, so a constructor and a variant that don't
 * match fail at the cast in the run method.
 */
class FileUploadJob private constructor(
    private val variant: Int,
    private val owner: Any?,
    private val id: Int,
    private val item: BackupFile?,
    private val stream: Any?,
    private val callback: ProgressCallback?,
    private val notify: Boolean
) : suspend (CoroutineScope) -> Any? {

    constructor(
        session: WebDavTarget,
        id: Int,
        item: BackupFile,
        callback: ProgressCallback,
        stream: InputStream,
        notify: Boolean
    ) : this(3, session, id, item, stream, callback, notify)

    /**
     * The caller sets variant here: 0 needs an FtpTarget and 1 an SftpTarget, because invoke casts
     * owner to match.
     */
    constructor(
        destination: EndpointTarget,
        id: Int,
        item: BackupFile,
        stream: InputStream,
        callback: ProgressCallback,
        notify: Boolean,
        variant: Int
    ) : this(variant, destination, id, item, stream, callback, notify)

    /**
     * basePath goes in the stream slot, and runWebDavCheck reads it back as a String.
     */
    constructor(
        session: WebDavTarget,
        id: Int,
        basePath: String,
        item: BackupFile,
        callback: ProgressCallback,
        notify: Boolean
    ) : this(2, session, id, item, basePath, callback, notify)

    /**
     * Only owner, stream and notify are read on this path, so id is 0 and item and callback are
     * null.
     */
    constructor(
        list: List<*>,
        notify: Boolean,
        backup: Worker_Backup
    ) : this(4, backup, 0, null, list, null, notify)

    /**
     * Any variant outside 0 to 3 goes to the backup list path.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> runFtp()
        1 -> runSftp()
        2 -> runWebDavCheck()
        3 -> runWebDavUpload()
        else -> runBackupList(scope)
    }

    private suspend fun runFtp(): Any? {
        val session = owner as FtpTarget
        val item = item!!
        val callback = callback!!
        val context = session.context
        val client = if (session.usesTls()) session.connectTls(id) else session.connect(id)
        val fileName = item.name
        val remote = session.joinSegments(listOf(item.path, fileName), session.endpoint.path, true)
        val listener = FtpProgress(session, callback)

        // Any storing failure is rethrown as a ConnectException that names the file and keeps the
        // original message. The use block closes the stream in both cases.
        try {
            client.setCopyStreamListener(listener)
            (stream as InputStream).use { client.storeFile(remote, it) }
            // The full item size is reported once storeFile returns, whatever the listener has
            // already passed on.
            callback.report(item.size)
        } catch (e: Exception) {
            throw ConnectException(
                null as String?,
                "$fileName: " + context.getString(R.string.failed_upload),
                e.message
            )
        } finally {
            // The listener is detached whether or not the store succeeded.
            client.setCopyStreamListener(null as FtpProgress?)
        }

        // The remote modification time is sent as a GMT timestamp of fourteen digits.
        val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
            .withZone(ZoneId.of("GMT"))

        // Setting the mtime is best-effort. A failure is ignored and verification still runs.
        try {
            client.setModificationTime(remote, formatter.format(item.mtime))
        } catch (_: Exception) {
        }

        val result = session.verifyUpload(remote, item.mtime, item.size, client)
        // A failed verification returns false. With notify it appends a bold HTML notice to the
        // logger, and otherwise it writes a plain log line.
        if (!result.success) {
            if (notify) {
                val failMsg = context.getString(R.string.user_interaction_failure_notification)
                val uploadFailed = context.getString(R.string.upload_not_verified)
                val html = "<b>[$failMsg]</b> $fileName: $uploadFailed"
                session.logger.append(html, true)
            } else {
                val notUploaded = context.getString(R.string.not_uploaded)
                session.log("$fileName: $notUploaded", false, true)
            }
            return false
        }

        val success = result.canSave
        // Only a change is acted on. If lastState is true and canSave comes back false, lastState
        // becomes false, the paused message is logged and TaskManager gets false. A later false
        // result does nothing.
        if (session.stateTracking && success != session.lastState) {
            session.lastState = success
            if (success) {
                val resumed = context.getString(R.string.resumed_notification)
                session.log(resumed, false, true)
            } else {
                val paused = context.getString(R.string.paused_notification)
                session.log(paused, false, true)
            }
            TaskManager().update(session.taskId, success)
        }

        return true
    }

    private suspend fun runSftp(): Any? {
        val session = owner as SftpTarget
        val item = item!!
        val callback = callback!!
        val context = session.context
        val sftp = session.connect(id)
        val fileName = item.name
        val remote = session.joinSegments(listOf(item.path, fileName), session.endpoint.path, true)
        val listener = SftpProgress(session, callback)

        // The progress monitor is passed into this one put call, so nothing has to be detached
        // afterwards.
        try {
            (stream as InputStream).use { sftp.put(it, remote, listener, 0) }
            callback.report(item.size)
        } catch (e: Exception) {
            throw ConnectException(
                null as String?,
                "$fileName: " + context.getString(R.string.failed_upload),
                e.message
            )
        }

        try {
            // The epoch seconds of item.mtime are converted to Int for setMtime. A failure is
            // ignored as in the FTP path.
            sftp.setMtime(remote, item.mtime.epochSecond.toInt())
        } catch (_: Exception) {
        }

        val result = session.verifyUpload(remote, item.mtime, item.size, sftp)
        if (!result.success) {
            if (notify) {
                val failMsg = context.getString(R.string.user_interaction_failure_notification)
                val uploadFailed = context.getString(R.string.upload_not_verified)
                val html = "<b>[$failMsg]</b> $fileName: $uploadFailed"
                session.logger.append(html, true)
            } else {
                val notUploaded = context.getString(R.string.not_uploaded)
                session.log("$fileName: $notUploaded", false, true)
            }
            return false
        }

        val success = result.canSave
        if (session.stateTracking && success != session.lastState) {
            session.lastState = success
            if (success) {
                val resumed = context.getString(R.string.resumed_notification)
                session.log(resumed, false, true)
            } else {
                val paused = context.getString(R.string.paused_notification)
                session.log(paused, false, true)
            }
            TaskManager().update(session.taskId, success)
        }

        return true
    }

    private suspend fun runWebDavCheck(): Any? {
        val session = owner as WebDavTarget
        val item = item!!
        val sardine = session.connect(id)
        val base = stream as String
        val size = item.size
        // The local path is plain concatenation, so base and item.path must already end with
        // a separator.
        val path = Paths.get(base + item.path + item.name)

        val remote = session.joinSegments(listOf(item.path, item.name), session.endpoint.path, false)
        val target = session.toUrl(remote, true)
        val tracker = session.tracker.value
        // The progress job is launched on the tracker's own scope before the transfer. The finally
        // block hands it to finish with the size and id, whether the upload returns or throws.
        val progress = tracker.scope.launch(block = UploadProgressJob(id, tracker, item.size, callback, null))

        try {
            return session.upload(sardine, path, target, item, notify)
        } finally {
            session.tracker.value.finish(progress, size, id)
        }
    }

    private suspend fun runWebDavUpload(): Any? {
        val session = owner as WebDavTarget
        val item = item!!
        val sardine = session.connect(id)
        // The temp file is named only by id, so id 7 gives "7.tmp" in the cache directory. Jobs
        // running at the same time need different ids.
        val tempPath = Paths.get(session.cacheDir.value.toString() + "/" + id + ".tmp")
        val size = item.size
        val remote = session.joinSegments(listOf(item.path, item.name), session.endpoint.path, false)
        val target = session.toUrl(remote, true)
        val context = session.context

        // Skip the upload when the local cache cannot hold the file plus a 10% margin
        try {
            // Free space is measured on the filesystem of the app's files directory.
            val availableBytes = StatFs(App.instance.filesDir.toString()).availableBytes
            // For example, a 1,000,000-byte file needs at least 1,100,000 bytes available.
            if (availableBytes < item.size.toDouble() * 0.1 + item.size.toDouble()) {
                val msg = item.name + " (" + AppUtils.formatBytes(item.size) + "): " +
                    context.getString(R.string.insufficient_storage_cache) +
                    " (" + AppUtils.formatBytes(availableBytes) + "). " +
                    context.getString(R.string.widen_temp_storage)
                session.log(msg, false, true)
                // The file is not sent: the caller counts it as failed, and its stream, left
                // unread, is closed. If the free-space check throws, the upload goes ahead.
                (stream as InputStream).close()
                return false
            }
        } catch (_: Exception) {
        }

        val tracker = session.tracker.value
        // The progress job starts only after the space check, so a skipped file never starts one.
        val progress = tracker.scope.launch(block = UploadProgressJob(id, tracker, item.size, callback, null))

        try {
            // If the cache copy fails, the upload is not tried. The finally block still deletes
            // the temp file and finishes the tracker.
            val ok = session.copyToTemp(stream as InputStream, tempPath, item, notify)
            if (!ok) return false
            return session.upload(sardine, tempPath, target, item, notify)
        } finally {
            try {
                // A failed delete is ignored so that the tracker still gets finished.
                Files.deleteIfExists(tempPath)
            } catch (_: Exception) {
            }
            session.tracker.value.finish(progress, size, id)
        }
    }

    private suspend fun runBackupList(scope: CoroutineScope): Any? {
        val backup = owner as Worker_Backup
        val list = stream as List<*>
        val size = list.size
        // An empty list returns at once, without a progress job and without calling finish.
        if (size == 0) return Unit
        val progress = scope.launch(block = BackupProgressJob(notify, backup, size, null))
        // On this path notify chooses between creating and removing the folders for the list.
        if (notify) {
            backup.targetDest.createFolders(list)
        } else {
            backup.targetDest.removeFolders(list)
        }
        // finish on the backup worker runs only after the progress job launched above has
        // completed.
        progress.join()
        backup.finish()
        return Unit
    }
}
