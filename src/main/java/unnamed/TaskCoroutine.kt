package unnamed

import fr.obdalin.mirror.App
import kotlin.coroutines.Continuation
import androidx.appcompat.app.AlertDialog
import androidx.work.ListenableWorker
import androidx.room.util.performBlocking
import fr.obdalin.mirror.R
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer
import fr.obdalin.mirror.workers.Worker_Notifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardOpenOption
import java.util.Objects
import java.util.stream.Collectors
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Suspending task shared by several screens, view models and workers.
 * [taskId] selects the task and [payload] is the object it works on.
 */
class TaskCoroutine private constructor(
    private val taskId: Int,
    private val payload: Any?,
    private val argument: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Tasks built through this constructor use no extra argument, so it is fixed at 0. The
     * payload-first order keeps this signature apart from the primary constructor's.
     */
    constructor(payload: Any?, taskId: Int) : this(taskId, payload, 0)

    /** Writes [entry] into the logs folder of [folderId]. */
    constructor(folderId: Int, entry: LogEntry) : this(7, entry, folderId)

    /** Moves the current page of [session] by [offset]. */
    constructor(offset: Int, session: LogStore) : this(8, session, offset)

    // The completion its callers pass is unused: a suspend function object receives its continuation at invoke.
    constructor(payload: Any?, completion: Continuation<*>?, taskId: Int) : this(payload, taskId)

    constructor(offset: Int, completion: Continuation<*>?, session: LogStore) : this(offset, session)

    /**
     * Each id casts the payload to one fixed type, so a mismatched payload throws
     * ClassCastException here. Every id outside 0..13 falls through to the notifications task.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (taskId) {
        0 -> runFolderExplorer(payload as Activity_FolderExplorer)
        1 -> runSmbBackup(payload as SmbTarget)
        2 -> runWebDav(payload as WebDavTarget)
        3 -> runConnectionWait(payload as SharedJobHolder)
        4 -> runConnectionCheck(payload as Flow<*>)
        5 -> runConnectionFragment(payload as SftpFormFragment)
        6 -> runRefresh(payload as RefreshTask)
        7 -> runLogWrite(payload as LogEntry)
        8 -> runFtpRequest(payload as LogStore)
        9 -> runRetryCount(payload as StatsRepository)
        // This branch returns the awaited result, while most other tasks return Unit.
        10 -> (payload as Deferred<*>).await()
        11 -> runBackup(payload as BackupCoroutine)
        12 -> runSettingsCount(payload as EditorViewModel)
        13 -> runTimerLoop(payload as TimerModel)
        else -> runNotifications(payload as Worker_Notifications)
    }

    /** Loads the folder content; a failure is shown to the user, then loading ends either way. */
    private suspend fun runFolderExplorer(activity: Activity_FolderExplorer): Any? {
        try {
            val viewModel = activity.viewModel
            viewModel.loadContent()
        } catch (e: Exception) {
            activity.showError(e.message.toString())
        }
        // This runs after the catch, so loading ends whether or not the content load failed.
        activity.onLoaded(null)
        return Unit
    }

    /** Checks that a host is set, then connects on the worker's dispatcher. */
    private suspend fun runSmbBackup(target: SmbTarget): Any? {
        val endpoint = target.endpoint
        val host = endpoint.server
        // A null or blank host throws before any connection is attempted.
        if (host == null || host.isBlank()) {
            val message = Objects.requireNonNull(target.context.getString(R.string.notification_error))
            throw ConnectException(target.label, message, null)
        }
        CoroutineBuilder.withContext(target.dispatcher, SmbConnectAction(target, null))
        return Unit
    }

    /** Checks that a host is set, resolves scheme and address, then connects on the session's dispatcher. */
    private suspend fun runWebDav(target: WebDavTarget): Any? {
        val endpoint = target.endpoint
        val host = endpoint.server
        if (host == null || host.isBlank()) {
            val message = Objects.requireNonNull(target.context.getString(R.string.notification_error))
            throw ConnectException(target.label, message, null)
        }
        // ssl is nullable, so null selects plain http just like false.
        target.scheme = if (endpoint.ssl == true) "https" else "http"
        target.address = HostFormatter.format(host)
        withContext(target.dispatcher, WebDavAction(target, null))
        return Unit
    }

    /** Waits five seconds, then cancels the shared job if nobody uses it anymore. */
    private suspend fun runConnectionWait(holder: SharedJobHolder): Any? {
        // The count is read only after the wait, so a user who arrives during the five seconds
        // keeps the job alive. The reference is cleared so the next user starts a new job instead
        // of reusing a cancelled one.
        delay(5000L)
        if ((holder.counter as Counter).count <= 0) {
            (holder.job as Job?)?.cancel(null)
            holder.job = null
        }
        return Unit
    }

    /** Collects the flow, ignoring its values. */
    private suspend fun runConnectionCheck(flow: Flow<*>): Any? {
        flow.collect()
        return Unit
    }

    /** Validates the connection form, tests the connection and shows any error in a dialog. */
    private suspend fun runConnectionFragment(fragment: SftpFormFragment): Any? {
        val binding = fragment.binding!!
        val host = fragment.helper.cleanHost(binding.host.text.toString())
        // The form's fields are shifted: username holds the host key, password the login and sshKey the password.
        val user = binding.login.text.toString()
        val password = binding.password.text.toString()
        // Any blank field stops here, and the connection test never runs.
        if (host.isBlank() || user.isBlank() || password.isBlank()) {
            fragment.missingFieldsMessage.value.show()
            return Unit
        }
        val port = fragment.parsePort()
        val testResult =
            fragment.viewModel.testConnection(host, port, user, password, binding.hostKey.text.toString())
        // A null or blank result counts as success, and no dialog is shown.
        testResult?.let { result ->
            if (!result.isBlank()) {
                val dialogBuilder = AlertDialog.Builder(fragment.requireContext(), R.style.Colors)
                dialogBuilder.setTitle(fragment.getString(R.string.connection_failed))
                dialogBuilder.setMessage(fragment.getString(R.string.error_details) + "\n\n" + result)
                val detailsCallback = Callback(fragment, result, 1)
                dialogBuilder.setPositiveButton(fragment.getString(R.string.details), detailsCallback)
                dialogBuilder.setNegativeButton(fragment.getString(R.string.title_ok), ClickAction(2))
                dialogBuilder.show()
            }
        }
        return Unit
    }

    private suspend fun runRefresh(task: RefreshTask): Any? {
        task.source.refresh()
        return Unit
    }

    /** Writes the log lines to a file, then deletes the oldest files beyond the retention count. */
    private fun runLogWrite(event: LogEntry): Any? {
        // Here the argument is the folder id from the (folderId, entry) constructor. The file path
        // is filesDir/<id>/logs/<startTime>.log.
        val folderId = argument
        val logsDir = Paths.get(App.instance.filesDir.toString() + "/" + folderId + "/logs")
        val logFile = Paths.get(logsDir.toString() + "/" + event.startTime + ".log")
        try {
            // A failure here is ignored. The write below then fails and is ignored too.
            Files.createDirectories(logsDir)
        } catch (e: Exception) {
            e.message
        }
        try {
            Files.newBufferedWriter(logFile, StandardOpenOption.CREATE).use { logWriter ->
                for (line in event.lines) {
                    logWriter.append(line).append('\n')
                }
            }
        } catch (e: Exception) {
            e.message
        }
        // The retention is read after the new file is written, so that file counts toward the
        // limit.
        var keepLogs = NotificationHelper().preferences.value.getInt("LOGS_RETENTION", 15)
        val logFiles = try {
            // Names are sorted as text. The first ones are the oldest only if start times sort in
            // time order. If listing fails, the list is empty and nothing is deleted.
            // The walk is closed once its names are collected.
            Files.walk(Paths.get(App.instance.filesDir.toString() + "/" + folderId + "/logs")).use { walk ->
                walk.filter { Files.isRegularFile(it) }
                    .map { it.fileName.toString() }
                    .sorted()
                    .collect(Collectors.toList())
            }
        } catch (e: Exception) {
            emptyList()
        }
        if (logFiles.size > keepLogs) {
            try {
                // With 18 files and a retention of 15, the first 3 names are deleted. The first
                // failed delete ends the loop and leaves the rest.
                for (file in logFiles.subList(0, logFiles.size - keepLogs)) {
                    Files.delete(Paths.get(App.instance.filesDir.toString() + "/" + folderId + "/logs/" + file))
                }
            } catch (e: Exception) {
                e.message
            }
        }
        return Unit
    }

    /** Moves to another page when it stays within the page range. */
    private fun runFtpRequest(session: LogStore): Any? {
        // Here the argument is the offset. Page 3 of 5 with +1 becomes 4, while +3 would give 6,
        // so the page stays 3. The current page info is returned either way.
        val page = session.currentPage + argument
        if (1 <= page && page <= session.pageCount) {
            session.currentPage = page
        }
        return LoadState(session.currentPage, session.pageCount)
    }

    private suspend fun runRetryCount(request: StatsRepository): Any? {
        performBlocking(request.backupResultDao.db, false, true) {}
        return Unit
    }

    private suspend fun runBackup(work: BackupCoroutine): Any? {
        work.execute()
        return Unit
    }

    /** Sets the next position to one past the last stored index. */
    private suspend fun runSettingsCount(connectionModel: EditorViewModel): Any? {
        val repository = connectionModel.repository
        // A null result leaves nextPosition unchanged. A last index of 4 gives 5.
        val lastIndex = withContext(repository.ioContext, BackupDataReadCoroutine(repository, null, 0)) as Int?
        if (lastIndex != null) {
            connectionModel.nextPosition = lastIndex + 1
        }
        return Unit
    }

    /** Marks the timer running for one interval; it stays running while time is still pending. */
    private suspend fun runTimerLoop(timer: TimerModel): Any? {
        val running = timer.running.value
        running.value = true
        // Overlapping calls add up. With an interval of 1000, two calls give 2000 pending. The
        // first to finish leaves 1000 and keeps the timer running, and the second reaches 0 and
        // stops it.
        timer.pendingMillis = timer.interval.value + timer.pendingMillis
        delay(timer.interval.value.toDuration(DurationUnit.MILLISECONDS))
        timer.pendingMillis = Math.max(0L, timer.pendingMillis - timer.interval.value)
        timer.running.value.value = timer.pendingMillis > 0L
        return Unit
    }

    /** Sends notifications according to the configured mode. */
    private suspend fun runNotifications(worker: Worker_Notifications): Any? {
        // Any Exception becomes a failure result. Modes other than 1 to 3 do nothing and still
        // succeed.
        return try {
            when (NotificationHelper().notificationMode) {
                1 -> worker.preBackup()
                2 -> worker.postBackup()
                3 -> {
                    val launcher = worker.serviceLauncher
                    synchronized(launcher) {
                        App.instance.startForegroundService(launcher.intent.value)
                    }
                }
            }
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            ListenableWorker.Result.failure()
        }
    }
}
