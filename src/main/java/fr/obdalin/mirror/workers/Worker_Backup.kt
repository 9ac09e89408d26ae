package fr.obdalin.mirror.workers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.SystemForegroundService
import java.util.concurrent.CancellationException
import androidx.room.util.performSuspending
import fr.obdalin.mirror.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BackupData
import unnamed.BackupEndpoint
import unnamed.BackupException
import unnamed.BackupFile
import unnamed.BackupFileTask
import unnamed.BackupRepository
import unnamed.OrphanLoopCoroutine
import unnamed.BackupQueueProcessor
import unnamed.TransferEndpoint
import unnamed.BackupStats
import unnamed.BackupWorkerCoroutine
import unnamed.AppUtils
import unnamed.BackupCardsCoroutine
import unnamed.BackupListCoroutine
import unnamed.BackupTaskCoroutine
import unnamed.StatusColumnWrite
import unnamed.CoroutineBuilder
import unnamed.SharedSuspendBlock
import unnamed.FileUploadJob
import unnamed.StartMessagesWrite
import unnamed.NotificationHelper
import unnamed.WorkStateCoroutine
import unnamed.WorkerBackupJob
import unnamed.endRun
import unnamed.scanSourceFiles
import unnamed.withContext
import unnamed.CoroutineLauncher
import unnamed.DefaultBuilder
import unnamed.BackupUploadCoroutine
import unnamed.FtpTarget
import unnamed.LocalTarget
import unnamed.NfsTarget
import unnamed.NotificationState
import unnamed.RunLog
import unnamed.TaskRowOperation
import unnamed.PreferenceHelper
import kotlin.coroutines.Continuation
import unnamed.SftpTarget
import unnamed.SmbTarget
import unnamed.ScheduledStatsSaveCoroutine
import unnamed.TransferCounter
import unnamed.WebDavTarget
import unnamed.StatusLineJob
import unnamed.WorkerLazyInit

class Worker_Backup(
    context: Context, parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    @JvmField var orphanFolderSize = 0L

    lateinit var targetSrc: TransferEndpoint

    lateinit var targetDest: TransferEndpoint

    lateinit var backupData: BackupData

    lateinit var workerResult: String

    var hadWarning = false

    var attemptCount = 0

    var attemptLimit = 0

    @JvmField var orphanFolderCount = 0

    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val repoLazy = lazy(WorkerLazyInit(this, 0))

    val prefsLazy = lazy(DefaultBuilder(18))

    val notifierLazy = lazy(DefaultBuilder(19))

    val loggerLazy = lazy(DefaultBuilder(20))

    val counterLazy = lazy(DefaultBuilder(21))

    val taskIdLazy = lazy(WorkerLazyInit(this, 3))

    val foregroundAllowedLazy = lazy(WorkerLazyInit(this, 4))

    val contextLazy = lazy(WorkerLazyInit(this, 5))

    val fileListLazy = lazy(DefaultBuilder(22))

    val srcPathLazy = lazy(WorkerLazyInit(this, 1))

    val destPathLazy = lazy(WorkerLazyInit(this, 2))

    @JvmField val blueTag: String = "<font color=blue>"

    val greenTag: String = "<font color=green>"

    val orangeTag: String = "<font color=orange>"

    val redTag: String = "<font color=red>"

    /**
     * Every warning sets hadWarning, so computeResult reports "warning" for the run even if both
     * targets end without issue.
     */
    fun logWarning(message: String) {
        val warning = context.getString(R.string.log_warning_label)
        logger.append(orangeTag + "<b>[" + warning + "]</b> " + message + "</font>", true)
        hadWarning = true
    }

    val taskId: Int get() = (taskIdLazy.value as Number).toInt()

    fun getFileList(): MutableList<BackupFile> {
        return fileListLazy.value as MutableList<BackupFile>
    }

    val destPath: String get() = destPathLazy.value as String

    val notification: NotificationState get() = notifierLazy.value as NotificationState

    val context: Context get() = contextLazy.value as Context

    val logger: RunLog get() = loggerLazy.value as RunLog

    /** The progress notification's current line: the entry being handled. */
    fun progress(): ProgressLine = ProgressLine(this)

    /** Shows message as status line level of the task; a lane that ends clears its line (null). */
    fun logAsync(message: String?, level: Int): Job = logAsync(this, message, level)

    /** The run's counters: files and bytes copied, deleted and failed, and the progress. */
    val counter: TransferCounter get() = counterLazy.value as TransferCounter

    val repository: BackupRepository get() = repoLazy.value as BackupRepository

    val srcPath: String get() = srcPathLazy.value as String

    /** The notification settings (NOTIFICATIONS_TYPE), read when the run ends. */
    val notificationPrefs: Lazy<NotificationHelper> = lazy { NotificationHelper(context) }

    val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    val settings: PreferenceHelper get() = getPrefs(this)

    fun isForegroundAllowed(): Boolean = isForegroundAllowed(this)

    suspend fun connectEndpoint(isSource: Boolean, endpoint: BackupEndpoint) = connectEndpoint(this, isSource, endpoint)

    suspend fun processList(files: List<*>, startMessage: String, restore: Boolean, slot: Int) = processList(this, files, startMessage, restore, slot)

    /** The files and folders the source (or destination) lists, with their log and status lines (WorkStateCoroutine 2). */
    @Suppress("UNCHECKED_CAST")
    suspend fun listFiles(isSource: Boolean): List<BackupFile> =
        CoroutineBuilder.withContext(dispatcher, WorkStateCoroutine(isSource, this, null)) as List<BackupFile>

    /** The source's files that pass the task's filters (BackupTaskCoroutine 13). */
    @Suppress("UNCHECKED_CAST")
    suspend fun processFiles(files: List<BackupFile>): List<BackupFile> =
        CoroutineBuilder.withContext(dispatcher, BackupTaskCoroutine(this, files, null, 13)) as List<BackupFile>

    /**
     * Writes "[Source] Starting…" and "[Destination] Starting…" on the task's status and records the
     * run (WorkerBackupJob 0), in ioScope so that the run's end waits for these writes.
     */
    suspend fun notifyStarted() {
        ioScope.launch { CoroutineBuilder.withContext(dispatcher, WorkerBackupJob(0, null, this@Worker_Backup)) }.join()
    }

    /** Files the lanes will send (countUploads) and destination files the source no longer has (countOrphans). */
    var uploadedCount = 0

    var deletedCount = 0

    /** A run with nothing to transfer ends as its warnings say: "success" or "warning". */
    val skippedResult: String get() = computeResult(this)

    // The names the upload lanes (BackupQueueProcessor, OrphanLoopCoroutine, BackupUploadCoroutine) use.
    fun pendingFiles(): MutableList<BackupFile> = getFileList()

    /** Progress updates run on the worker's own scope, as ProgressCallback's do. */
    val scope: CoroutineScope get() = mainScope

    val workerScope: CoroutineScope get() = mainScope

    /** A lane starts on file: its name goes to the lane's status line and to the log (BackupFileTask 18). */
    suspend fun startProgress(file: BackupFile, slot: Int) {
        CoroutineBuilder.withContext(dispatcher, BackupFileTask(this, file, slot, null))
    }

    /**
     * The task's data is there: the run shows its progress notification (in the foreground, with
     * its cancel action); a Wi-Fi-only task stops off Wi-Fi; a scheduled run marks the task's
     * statistics active.
     */
    suspend fun onBackupDataLoaded() {
        setupForeground(this)
        checkNetwork(this)
        recordStats(this, true)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun scanLocalFiles(): List<BackupFile> = scanSourceFiles() as List<BackupFile>

    suspend fun listRemoteFiles(isSource: Boolean): List<BackupFile> = listFiles(isSource)

    /** Adds the folders that hold files to directories (BackupCardsCoroutine 3). */
    suspend fun collectDirectories(files: List<BackupFile>, directories: MutableList<String>) {
        CoroutineBuilder.withContext(dispatcher, BackupCardsCoroutine(files, this, lazyOf(directories), null, 3))
    }

    /** Opens the destination's transfer slots (lanes 1 to 3, orphan halves 4 and 5) before anything is sent. */
    suspend fun prepareDestination() {
        connectDestSlots(this, 5L)
    }

    /** Adds file to changedFiles unless remoteFiles holds it unchanged (BackupListCoroutine 1). */
    suspend fun compareFile(file: BackupFile, remoteFiles: MutableList<BackupFile>, changedFiles: MutableList<BackupFile>) {
        CoroutineBuilder.withContext(dispatcher, BackupListCoroutine(file, this, lazy { remoteFiles }, lazy { changedFiles }, null, 1))
    }

    /** Counts what the orphan folder holds after the run, for the summary (BackupTaskCoroutine 15). */
    suspend fun countOrphanFolder(files: List<BackupFile>) {
        CoroutineBuilder.withContext(dispatcher, BackupTaskCoroutine(this, lazy { files }, null, 15))
    }

    /**
     * Adds to obsolete the destination folders that keep nothing: neither a source file (directories)
     * nor a kept orphan (deleted), in none of their sub-folders. Deepest first, as they are removed.
     * The lists write a folder with or without its leading '/' ("/td", "td"): they are compared without.
     */
    suspend fun collectObsoleteDirectories(obsolete: MutableList<String>, ignored: List<String>, directories: List<String>, ignoredRepo: List<String>, deleted: List<String>) {
        val kept = (directories + deleted + ignoredRepo).map { it.trim('/') }
        obsolete.addAll(ignored.filter { path -> val folder = path.trim('/'); kept.none { it == folder || it.startsWith("$folder/") } }.sortedByDescending { it.length })
    }

    /** The files the lanes will send: their count, and their bytes as the result. */
    suspend fun countUploads(files: List<BackupFile>): Long {
        uploadedCount = files.size
        return files.sumOf { it.size }
    }

    /** The destination's orphans: their count, and the bytes the orphan option takes away (none when they are kept). */
    suspend fun countOrphans(files: List<BackupFile>): Long {
        deletedCount = files.size
        return if (backupData.options.orphanAction == 0) 0L else files.sumOf { it.size }
    }

    suspend fun onNothingToBackup() {
        logger.append(context.getString(R.string.log_nothing_to_back_up), false)
    }

    /** Logs what the run will send and what it takes away from the destination. */
    suspend fun logTransferSummary(uploadedBytes: Long, unchangedBytes: Long, removedBytes: Long) {
        if (uploadedCount > 0) {
            logger.append(context.getString(R.string.log_to_send) + " " + uploadedCount + " (" + AppUtils.formatBytes(uploadedBytes) + ")", false)
        }
        if (deletedCount > 0 && backupData.options.orphanAction != 0) {
            logger.append(context.getString(R.string.log_orphans) + " " + deletedCount + " (" + AppUtils.formatBytes(removedBytes) + ")", false)
        }
    }

    /** The bytes the lanes will send: the end of the progress bar. */
    suspend fun updateTransferredSize(bytes: Long) {
        counter.maxProgress = bytes
    }

    /** The task turns to copying, with its progress at 0 (WorkerBackupJob 1). */
    suspend fun notifySyncStarted() {
        CoroutineBuilder.withContext(dispatcher, WorkerBackupJob(1, null, this))
    }

    /** Removes from the orphan folder the entries whose file is back in the source (BackupFileTask 19). */
    suspend fun clearReturnedOrphans(files: List<BackupFile>) {
        CoroutineBuilder.withContext(dispatcher, BackupFileTask(this, lazy { files }, null, 19))
    }

    /** The task's status lines say it synchronizes until the lanes show their files (WorkerBackupJob 2). */
    suspend fun notifySyncProgress() {
        CoroutineBuilder.withContext(dispatcher, WorkerBackupJob(2, null, this))
    }

    /** Creates (create) or removes the destination's folders (FileUploadJob 4). */
    suspend fun updateDirectories(directories: List<String>, create: Boolean) {
        coroutineScope { FileUploadJob(directories, create, this@Worker_Backup)(this) }
    }

    suspend fun finalizeDestination() {
        verifyDest(this)
    }

    /** Treats the destination's orphans as the task's option says, beside the uploads (SharedSuspendBlock 15). */
    suspend fun handleOrphans(remoteFiles: List<BackupFile>, changedFiles: List<BackupFile>) {
        CoroutineBuilder.withContext(dispatcher, SharedSuspendBlock(this, lazy { remoteFiles }, lazy { changedFiles }, null, 15))
    }

    /** Sends the changed files in the transfer lanes. */
    suspend fun sendChangedFiles(files: List<BackupFile>) {
        uploadFiles(this, files)
    }

    /** The run's end, whatever its outcome: summary, result, log file, then a scheduled run's statistics. */
    suspend fun cleanUp() {
        endRun()
        recordStats(this, false)
    }

    /** Waits for the progress and status updates still running, so the counters and the status are final. */
    suspend fun finishTransfers() {
        for (pending in mainScope.coroutineContext[Job]!!.children + ioScope.coroutineContext[Job]!!.children) pending.join()
    }

    fun computeResult(): String = computeResult(this)

    /** The run's last step: both endpoints close (keepOpen false). */
    suspend fun completeRun(keepOpen: Boolean) {
        if (!keepOpen) closeTargets(this)
    }

    /** The destination's folders are done: their count leaves the task's status. */
    fun finish() {
        logAsync(null, 3)
    }

    /**
     * A transfer's end: its bytes go to the run's counters. An upload lane (done false, slot 1 to 3)
     * ended a file, sent unless restore (a failed file counts as an error, not as copied); done is an
     * orphan the task's option moved or deleted, or (restore) an entry removed from the orphan
     * folder, which is not counted.
     */
    suspend fun updateProgress(size: Long, done: Boolean, restore: Boolean, slot: Int) {
        synchronized(counter) {
            if (!done) {
                counter.slotTotals[slot - 1] = 0L
                counter.progress += size
                if (restore) {
                    counter.errors++
                } else {
                    counter.copiedFiles++
                    counter.copiedBytes += size
                    counter.successes++
                }
            } else if (!restore) {
                counter.deletedFiles++
                counter.deletedBytes += size
            }
        }
        updateNotification(this)
    }

    /**
     * The whole backup runs as one BackupWorkerCoroutine on the worker's dispatcher; the Result it yields is
     * what WorkManager gets.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return withContext(dispatcher) { BackupWorkerCoroutine(this@Worker_Backup).run(this) }
    }

    companion object {
        @JvmStatic
        fun updateNotification(backup: Worker_Backup) {
            // The stats snapshot is taken once and used both for the launched task and for the
            // notification, so both see the same numbers.
            val stats = backup.counter.snapshot()
            // This task is launched on every call, before and apart from the throttle below.
            CoroutineLauncher.launch(backup.ioScope, null, null, BackupFileTask(backup, stats, null, 20), 3)
            val state = backup.notification
            val progress = stats.progress
            val maxProgress = stats.maxProgress
            val error = stats.errors
            val success = stats.successes
            val label = stats.label
            // The time check and the write of lastUpdate happen under the state lock, so
            // concurrent callers cannot both post within the same 500 ms window.
            synchronized(state) {
                // Nothing is posted once foreground setup has failed (active is false) or before
                // any progress is counted.
                if (state.active && progress > 0L) {
                    val now = System.currentTimeMillis()
                    // Throttle notification updates to at most one every 500 ms
                    if (now - state.lastUpdate >= 500L) {
                        val mgr = state.notificationManager
                        val notificationId = state.notificationId
                        val helper = state.notificationFactory
                        val srcIcon = state.srcIcon
                        val srcTitle = state.srcTitle
                        val srcText = state.srcText
                        val destIcon = state.destIcon
                        val destTitle = state.destTitle
                        val destText = state.destText
                        val color = state.colorTheme
                        val cancel = state.cancelIntent
                        mgr.notify(notificationId, helper.buildProgressNotification(srcIcon, srcTitle, srcText, destIcon, destTitle, destText, progress, maxProgress, error, success, label, color, cancel))
                        state.lastUpdate = now
                    }
                }
            }
        }

        /** Shows the file a lane sends (label) on the lane's status line (slot) and in the progress notification. */
        @JvmStatic
        fun reportProgress(backup: Worker_Backup, label: String, slot: Int) {
            backup.counter.label = label
            logAsync(backup, label, slot)
            updateNotification(backup)
        }

        @JvmStatic
        fun logAsync(backup: Worker_Backup, message: String?, level: Int): Job {
            return backup.ioScope.launch { StatusLineJob(level, backup, message, 2)(this) }
        }

        @JvmStatic
        suspend fun connectDestSlots(backup: Worker_Backup, limit: Long) {
            backup.targetDest.connectSlots(limit)
        }

        @JvmStatic
        fun computeResult(backup: Worker_Backup): String {
            val hasError = backup.targetSrc.hasProblems()
            val hasDestError = backup.targetDest.hasProblems()
            return if (!hasError && !hasDestError && !backup.hadWarning) "success" else "warning"
        }

        @JvmStatic
        fun checkNetwork(backup: Worker_Backup) {
            if (backup.backupData.options.constWifi) {
                val cm = backup.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val net = cm.getNetworkCapabilities(cm.activeNetwork)
                if (net == null || !net.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    val msg = backup.context.getString(R.string.error_wifi_only)
                    backup.logWarning(msg)
                    throw CancellationException()
                }
            }
        }

        @JvmStatic
        suspend fun closeTargets(backup: Worker_Backup) {
            // Only targets that were actually created are handled
            if (backup::targetSrc.isInitialized) {
                backup.targetSrc.close()
            }
            if (backup::targetDest.isInitialized) {
                backup.targetDest.close()
            }
        }

        @JvmStatic
        suspend fun loadFiles(backup: Worker_Backup, count: Int): Any? {
            return withContext(backup.dispatcher, BackupQueueProcessor(count, null, backup))
        }

        @JvmStatic
        suspend fun processList(backup: Worker_Backup, files: List<*>, startMessage: String, restore: Boolean, slot: Int) {
            withContext(backup.dispatcher, OrphanLoopCoroutine(files as List<BackupFile>, backup, startMessage, restore, slot, null) as suspend CoroutineScope.() -> Any?)
        }

        @JvmStatic
        fun getPrefs(backup: Worker_Backup): PreferenceHelper {
            return backup.prefsLazy.value as PreferenceHelper
        }

        @JvmStatic
        fun getBackupData(backup: Worker_Backup): BackupData {
            return backup.backupData
        }

        @JvmStatic
        fun getTaskIdOf(backup: Worker_Backup): Int {
            return backup.taskId
        }

        @JvmStatic
        fun isForegroundAllowed(backup: Worker_Backup): Boolean {
            return backup.foregroundAllowedLazy.value as Boolean
        }

        @JvmStatic
        fun getContext(backup: Worker_Backup): Context {
            return backup.context
        }

        @JvmStatic
        fun getLogger(backup: Worker_Backup): RunLog {
            return backup.logger
        }

        @JvmStatic
        fun getAttemptCount(backup: Worker_Backup): Int {
            return backup.attemptCount
        }

        @JvmStatic
        fun getAttemptLimit(backup: Worker_Backup): Int {
            return backup.attemptLimit
        }

        @JvmStatic
        fun getRepo(backup: Worker_Backup): BackupRepository {
            return backup.repository
        }

        @JvmStatic
        fun getWorkerResult(backup: Worker_Backup): String {
            return backup.workerResult
        }

        @JvmStatic
        suspend fun connectEndpoint(backup: Worker_Backup, isSource: Boolean, endpoint: BackupEndpoint) {
            if (isSource) {
                val target: TransferEndpoint = when (endpoint.protocol) {
                    "FTP" -> FtpTarget(backup.taskId, isSource, backup.srcPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                    "NFS" -> NfsTarget(backup.taskId, isSource, backup.srcPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                    "SMB" -> SmbTarget(backup.taskId, isSource, backup.srcPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                    "SFTP" -> SftpTarget(backup.taskId, isSource, backup.srcPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                    "WDAV" -> WebDavTarget(backup.taskId, isSource, backup.srcPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, false, backup.logger)
                    "LOCAL" -> LocalTarget(backup.taskId, isSource, backup.srcPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                    else -> throw BackupException(backup.srcPath, backup.context.getString(R.string.error_unknown_protocol), null)
                }
                // The target is stored before open, so if open throws, closeTargets still
                // finds and handles it.
                backup.targetSrc = target
                target.open()
                return
            }
            // For a WDAV destination the extra flag is true only when the source is not LOCAL; a
            // WDAV source always gets false.
            val target: TransferEndpoint = when (endpoint.protocol) {
                "FTP" -> FtpTarget(backup.taskId, isSource, backup.destPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                "NFS" -> NfsTarget(backup.taskId, isSource, backup.destPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                "SMB" -> SmbTarget(backup.taskId, isSource, backup.destPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                "SFTP" -> SftpTarget(backup.taskId, isSource, backup.destPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                "WDAV" -> WebDavTarget(backup.taskId, isSource, backup.destPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.backupData.source.protocol != "LOCAL", backup.logger)
                "LOCAL" -> LocalTarget(backup.taskId, isSource, backup.destPath, endpoint, backup.backupData.options.dateComparisonAuto, backup.backupData.options.dateComparisonStrict, backup.logger)
                else -> throw BackupException(backup.destPath, backup.context.getString(R.string.error_unknown_protocol), null)
            }
            backup.targetDest = target
            target.open()
        }

        @JvmStatic
        suspend fun uploadFiles(backup: Worker_Backup, entries: List<*>) {
            withContext(backup.dispatcher, BackupUploadCoroutine(entries, backup, null) as suspend CoroutineScope.() -> Any?)
        }

        @JvmStatic
        suspend fun verifyDest(backup: Worker_Backup) {
            // The deleteExtra option decides what the destination's job is started with.
            backup.targetDest.launchJob(backup.backupData.options.deleteExtra)
        }

        @JvmStatic
        fun setBackupData(backup: Worker_Backup, data: BackupData) {
            backup.backupData = data
        }

        @JvmStatic
        suspend fun setupForeground(backup: Worker_Backup) {
            val appContext = backup.applicationContext
            // The intent carries the cancel action, the workspec URI and the id extra for this
            // worker's id, as WorkManager's foreground service expects, so the notification's
            // cancel action stops this work.
            val wm = WorkManagerImpl.getInstance(appContext)
            val uuidStr = backup.id.toString()
            val ctx = wm.applicationContext
            val intent = Intent(ctx, SystemForegroundService::class.java)
            intent.setAction("ACTION_CANCEL_WORK")
            intent.setData(Uri.parse("workspec://$uuidStr"))
            intent.putExtra("KEY_WORKSPEC_ID", uuidStr)
            val sdk = Build.VERSION.SDK_INT
            // The flags differ by SDK level because the PendingIntent flag rules change at API 31.
            val flags = if (sdk >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            val pendingIntent = PendingIntent.getService(ctx, 0, intent, flags)
            val notifier = backup.notification
            val taskId = backup.taskId
            val backupData = backup.backupData
            val source = backupData.source
            val srcType = source.protocol
            val srcSecure = source.ssl
            val srcPath = source.path
            val srcAddress = source.server
            val destination = backupData.destination
            val destType = destination.protocol
            val destSecure = destination.ssl
            val destPath = destination.path
            val destAddress = destination.server
            val colorTheme = backupData.colors
            // The notification id is the task id, so each task gets its own notification.
            notifier.notificationId = taskId
            notifier.cancelIntent = pendingIntent
            notifier.srcIcon = notifier.endpointFormatter().iconFor(srcType, srcAddress)
            // A LOCAL source sets no title, so any earlier srcTitle value stays.
            if (srcType != "LOCAL") {
                notifier.srcTitle = notifier.endpointFormatter().titleFor(srcType, srcSecure, srcAddress)
            }
            notifier.srcText = notifier.endpointFormatter().textFor(srcType, srcPath, srcAddress)
            notifier.destIcon = notifier.endpointFormatter().iconFor(destType, destAddress)
            if (destType != "LOCAL") {
                notifier.destTitle = notifier.endpointFormatter().titleFor(destType, destSecure, destAddress)
            }
            notifier.destText = notifier.endpointFormatter().textFor(destType, destPath, destAddress)
            notifier.colorTheme = colorTheme
            notifier.notificationFactory.setOngoing(true)
            notifier.notificationFactory.createChannel(notifier.notificationManager, true, false)
            // lastUpdate starts at now, so the first throttled progress update can post only after
            // 500 ms.
            notifier.lastUpdate = System.currentTimeMillis()
            // active is set before setForeground and reset to false if it fails, which stops
            // updateNotification from posting.
            notifier.active = true
            val stats = backup.counter.snapshot()
            try {
                // Only the value passed as the third ForegroundInfo argument differs by SDK level.
                if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val foregroundInfo = ForegroundInfo(backup.taskId, backup.notification.buildForegroundNotification(stats.progress, stats.maxProgress, stats.errors, stats.successes), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                    backup.setForeground(foregroundInfo)
                } else {
                    val foregroundInfo = ForegroundInfo(backup.taskId, backup.notification.buildForegroundNotification(stats.progress, stats.maxProgress, stats.errors, stats.successes), 0)
                    backup.setForeground(foregroundInfo)
                }
                return
            } catch (e: Exception) {
                // Foreground promotion failed: continue in the background and report it below
            }
            // Reached only when setForeground threw; the backup goes on without foreground status.
            backup.notification.active = false
            // The warning is logged unless the LOGS_WARNING_SETFOREGROUND preference is set to
            // false; it defaults to true.
            val shouldLog = getPrefs(backup).getPreferences().getBoolean("LOGS_WARNING_SETFOREGROUND", true)
            if (shouldLog) {
                val msg = backup.context.getString(R.string.warning_foreground_failed)
                backup.logWarning(msg)
            }
        }

        // Steps of the run's helper jobs (WorkerBackupJob), called with the caller's continuation.

        /** Records the run on the task: its status turns to "init" and its work id is stored (running: as the worker, else as the scheduler). */
        @JvmStatic
        fun King_Worker(backup: Worker_Backup, running: Boolean, completion: Continuation<*>): Any? = runStep(completion) {
            val repository = backup.repository
            performSuspending(repository.backupStatusDao.db, false, true, StatusColumnWrite("init", backup.taskId, 2))
            CoroutineBuilder.withContext(repository.dispatcher, WorkStateCoroutine(running, repository, backup.taskId, backup.id.toString(), null))
        }

        /** Shows the copy's progress (0 of the bytes to send) on the task's card and notification. */
        @JvmStatic
        fun continueBackup(backup: Worker_Backup, completion: Continuation<*>): Any? = runStep(completion) { updateNotification(backup) }

        /** Both of the task's first status lines say it synchronizes. */
        @JvmStatic
        fun runBackup(backup: Worker_Backup, completion: Continuation<*>): Any? = runStep(completion) {
            val repository = backup.repository
            val synchronizing = backup.context.getString(R.string.log_synchronizing)
            performSuspending(repository.backupStatusDao.db, false, true,
                StartMessagesWrite(backup.taskId, "[" + backup.srcPath + "] " + synchronizing, "[" + backup.destPath + "] " + synchronizing))
        }

        /** Another transfer lane: the slot mode (1 or 2) beside the caller's own. */
        @JvmStatic
        fun runBackupMode(backup: Worker_Backup, mode: Int, completion: Continuation<*>): Any? = runStep(completion) { loadFiles(backup, mode) }

        @Suppress("UNCHECKED_CAST")
        private fun runStep(completion: Continuation<*>, step: suspend () -> Any?): Any? =
            step.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)

        @JvmStatic
        fun setWorkerResult(backup: Worker_Backup, result: String) {
            backup.workerResult = result
        }

        @JvmStatic
        suspend fun recordStats(backup: Worker_Backup, starting: Boolean) {
            // When the foregroundAllowedLazy value is false, nothing is read or written.
            if (!(backup.foregroundAllowedLazy.value as Boolean)) return
            // When starting is true only the call with code 7 is made and no counters are changed.
            if (starting) {
                val repo = backup.repository
                withContext(repo.dispatcher, TaskRowOperation(repo, backup.taskId, null, 7))
                return
            }
            val repo = backup.repository
            val existing = withContext(repo.dispatcher, TaskRowOperation(repo, backup.taskId, null, 3)) as BackupStats

            // workerResult must be set before this point; reading it while unset throws.
            var successCount = existing.success
            var warningCount = existing.warning
            var failureCount = existing.failed
            var cancelCount = existing.canceled
            // Exactly one counter goes up per run; a result string not listed leaves all four as
            // they were.
            when (backup.workerResult) {
                "success" -> successCount++
                "cancel" -> cancelCount++
                "failure" -> failureCount++
                "warning" -> warningCount++
            }
            val taskId = backup.taskId

            // Totals add this run's counters to the stored ones: 10 stored copied files plus 3
            // this run are written back as 13.
            val copiedFiles = existing.filesCount + backup.counter.copiedFiles
            val copiedBytes = existing.filesSize + backup.counter.copiedBytes
            val deletedFiles = existing.orphansCount + backup.counter.deletedFiles
            val deletedBytes = existing.orphansSize + backup.counter.deletedBytes
            withContext(repo.dispatcher, ScheduledStatsSaveCoroutine(repo, taskId, copiedFiles, copiedBytes, deletedFiles, deletedBytes, successCount, warningCount, failureCount, cancelCount, null))
        }
    }
}

/** The progress notification's line: the entry an orphan batch handles. */
class ProgressLine(private val backup: Worker_Backup) {
    fun update(text: String, alert: Boolean) {
        backup.counter.label = text
        Worker_Backup.updateNotification(backup)
    }
}
