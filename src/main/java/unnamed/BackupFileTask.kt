/*
 * Runs eight separate coroutine bodies from one class, and stateId picks which one runs. The
 * bodies do these jobs: loading a folder path, reloading running works and stopping each one that
 * has a message, stopping a single run, loading log lines into LiveData, reporting one copied
 * file, saving orphaned files, saving backup progress, and resetting daily stats. invoke calls
 * create to build a fresh instance bound to the given completion, then starts it with
 * invokeSuspendRaw(Unit). Each body that can suspend sets label to 1 before its suspending call
 * and returns COROUTINE_SUSPENDED if that call suspended. On resume the same instance re-enters at
 * label 1, reads back any value it kept in target and checks the result.
 */
package unnamed

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import fr.obdalin.mirror.App
import fr.obdalin.mirror.R
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer
import fr.obdalin.mirror.ui.activities.Activity_Main
import fr.obdalin.mirror.workers.Worker_Backup
import fr.obdalin.mirror.workers.Worker_DailyStatsReset

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Coroutine body shared by several suspend blocks; [stateId] selects which block runs.
 * [label] is the resume point of the state machine, [target] and [arg] hold the block's captured values.
 */
class BackupFileTask private constructor(
    val stateId: Int,
    var target: Any?,

    // also carries an integer argument for stateId 2 and 18
    var label: Int,
    val arg: Any?,
    completion: Continuation<Any?>?,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Builds stateId 18. Here label holds the integer that is later passed to
     * Worker_Backup.reportProgress, so create copies label instead of resetting it.
     */
    constructor(backup: Worker_Backup, file: BackupFile, label: Int, completion: Continuation<Any?>?) :
        this(18, backup, label, file, completion)

    /**
     * Builds stateId 2. Here label holds the run id given to stopRun, and the state 1 loop fills
     * it with RunningWork.id.
     */
    constructor(main: Activity_Main, label: Int, message: String, completion: Continuation<Any?>?) :
        this(2, main, label, message, completion)

    /**
     * Used for stateIds 1, 17 and 21, which capture a single value in arg. target starts as null
     * and label starts at 0.
     */
    constructor(arg: Any?, completion: Continuation<Any?>?, stateId: Int) :
        this(stateId, null, 0, arg, completion)

    /**
     * Used for stateIds 0, 19 and 20, which capture two values. label starts at 0, so the body
     * begins at its first step.
     */
    constructor(target: Any?, arg: Any?, completion: Continuation<Any?>?, stateId: Int) :
        this(stateId, target, 0, arg, completion)

    /**
     * p1 is the block's receiver and p2 its completion. For the other stateIds the caller gets
     * either COROUTINE_SUSPENDED or the body's own result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (stateId) {
            // these blocks always complete with Unit
            2, 18 -> {
                (create(p2 as Continuation<Any?>, p1) as BackupFileTask).invokeSuspendRaw(Unit)
                Unit
            }
            else -> (create(p2 as Continuation<Any?>, p1) as BackupFileTask).invokeSuspendRaw(Unit)
        }
    }


    /**
     * Returns a new instance carrying the same captured values. label is reset to 0 except for
     * stateIds 2 and 18, where label is an argument. Any stateId not listed here, 21 included,
     * builds a stateId 21 block.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (stateId) {
            0 -> BackupFileTask(target as Activity_FolderExplorer, arg as String, completion, 0)
            // For stateId 1, value is the receiver that invoke passed as p1, and the body later
            // reads it back from target as a CoroutineScope.
            1 -> BackupFileTask(arg as Activity_Main, completion, 1).also { it.target = value }
            2 -> BackupFileTask(target as Activity_Main, label, arg as String, completion)
            17 -> BackupFileTask(arg as LogViewModel, completion, 17)
            18 -> BackupFileTask(target as Worker_Backup, arg as BackupFile, label, completion)
            19 -> BackupFileTask(target as Worker_Backup, arg as Lazy<*>, completion, 19)
            20 -> BackupFileTask(target as Worker_Backup, arg as ProgressUpdate, completion, 20)
            else -> BackupFileTask(arg as Worker_DailyStatsReset, completion, 21)
        }
    }

    /**
     * Each branch either finishes and returns its result, or returns COROUTINE_SUSPENDED after
     * moving label to 1 so that the next call with the resumed result continues after the
     * suspension point.
     */
    override fun invokeSuspendRaw(result: Any?): Any? {
        var value = result
        val suspended = COROUTINE_SUSPENDED
        when (stateId) {
            0 -> {
                val activity = target as Activity_FolderExplorer
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // This try only catches exceptions thrown while load starts. Failures
                        // delivered on resume are caught in branch 1, so both paths report through
                        // showError.
                        try {
                            val viewModel = activity.viewModel()
                            val path = arg as String
                            // label is set before calling load, so a resume after suspension
                            // enters branch 1 and does not run load again.
                            label = 1
                            if (viewModel.load(path, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Exception) {
                            // A null exception message is shown as the text "null", because
                            // toString is called on a nullable String.
                            activity.showError(e.message.toString())
                        }
                    }

                    1 -> {
                        try {
                            AppUtils.throwOnFailure(value)
                        } catch (e: Exception) {
                            activity.showError(e.message.toString())
                        }
                    }

                    else -> {
                        // Any label other than 0 or 1 means the body was resumed without having
                        // been started through invoke.
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            1 -> {
                val activity = arg as Activity_Main
                // target holds the receiver scope that create stored, and it is read before the
                // when so both label branches can use it.
                val scope = target as CoroutineScope
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val viewModel = activity.getViewModel()
                        // scope is kept in target so that it is still readable after resumption, where
                        // it is re-read from target.
                        target = scope
                        label = 1
                        val repository = viewModel.repository
                        // Loads the running works on the repository's dispatcher. If this does not
                        // suspend, value already holds the list when control reaches the loop.
                        value = CoroutineLauncher.withContext(
                            repository.dispatcher,
                            RunningWorksLoadCoroutine(repository, null, 1),
                            this
                        )
                        if (value === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // The loop is reached straight from label 0 when withContext returns without
                // suspending, or from label 1 with the resumed result.
                for (item in value as Iterable<RunningWork>) {
                    // Throws CancellationException if the scope has been cancelled, which stops
                    // the loop between items.
                    scope.coroutineContext.ensureActive()
                    val message = item.message
                    // Works without a message are skipped. For example, messages "a", null and "b"
                    // give two launches.
                    if (message != null) {
                        // Each stop block runs in the activity's lifecycleScope, so it is
                        // cancelled when that lifecycle is destroyed.
                        CoroutineLauncher.launch(
                            activity.lifecycleScope,
                            null,
                            null,
                            BackupFileTask(activity, item.id, message, null),
                            3
                        )
                    }
                }
                return Unit
            }

            2 -> {
                AppUtils.throwOnFailure(value)
                val activity = target as Activity_Main
                (activity.notificationsDelegate.value as TaskManager).stopRun(label, arg as String, true)
                return Unit
            }

            17 -> {
                val viewModel = arg as LogViewModel
                val liveValue: MutableLiveData<Any?>
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // The LiveData is read before loading starts, and both label branches end
                        // up posting to this same object.
                        liveValue = viewModel.linesState.value as MutableLiveData<Any?>
                        val store = viewModel.store
                        // liveValue is kept in target so that the MutableLiveData<Any?> posted to after resumption is
                        // the same one that was read before the load.
                        target = liveValue
                        label = 1
                        val loaded = CoroutineLauncher.withContext(
                            store.dispatcher,
                            LogLoadTask(1, null, store),
                            this
                        )
                        if (loaded === suspended) {
                            return suspended
                        }
                        // On the path without suspension, this makes the loaded lines the value
                        // that gets posted below.
                        value = loaded
                    }

                    1 -> {
                        liveValue = target as MutableLiveData<Any?>
                        AppUtils.throwOnFailure(value)
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // postValue hands the value over to the main thread, so it can be called from
                // whichever thread this body resumes on.
                liveValue.postValue(value)
                return Unit
            }

            18 -> {
                AppUtils.throwOnFailure(value)
                val worker = target as Worker_Backup
                val file = arg as BackupFile
                val name = file.name
                val size = file.size
                // The progress text is the file name followed by its formatted size in
                // parentheses, for example "a.txt (" + formatBytes(size) + ")". It goes out
                // together with the integer that was carried in label.
                Worker_Backup.reportProgress(
                    worker, name + " (" + AppUtils.formatBytes(size) + ")", label
                )
                // Writes the localized "file copied" text followed by the same name and size to
                // the worker's log.
                worker.logger
                    .append(worker.context.getString(R.string.log_file_copied) + " " + file.name + " (" + AppUtils.formatBytes(size) + ")", false)
                return Unit
            }

            19 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val worker = target as Worker_Backup
                        // The Lazy is only resolved when this block runs, not when the block is
                        // created, and its value must be a List.
                        val files = (arg as Lazy<*>).value as List<*>
                        label = 1
                        // Processes the file list on the worker's dispatcher. This branch produces
                        // no value of its own, so it returns Unit in both paths.
                        val outcome = CoroutineLauncher.withContext(
                            worker.dispatcher,
                            OrphanBatchCoroutine(files, true, worker, true, null),
                            this
                        )
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            20 -> {
                val worker = target as Worker_Backup
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val stats = worker.repository
                        val backupId = worker.taskId
                        val progress = arg as ProgressUpdate
                        // current and total are passed unchanged to ProgressSaveCoroutine on the stats
                        // dispatcher.
                        val current = progress.current
                        val total = progress.total
                        label = 1
                        val outcome = CoroutineLauncher.withContext(
                            stats.dispatcher,
                            ProgressSaveCoroutine(stats, backupId, current, total, null),
                            this
                        )
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            else -> {
                val notifications: TaskManager
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // The scheduled flag is cleared before the stats work starts. apply writes
                        // it in the background, without waiting.
                        val sharedPref = App.instance.getSharedPreferences(
                            "SERVICE",
                            Context.MODE_PRIVATE
                        )
                        with(sharedPref.edit()) {
                            putBoolean("DAILY_STATS_RESET_IS_SCHEDULED", false)
                            apply()
                        }

                        // notifications is saved in target so that the same TaskManager instance is used
                        // after resumption.
                        notifications = TaskManager()
                        val repository =
                            (arg as Worker_DailyStatsReset).statsRepositoryDelegate.value as StatsRepository
                        // target keeps the TaskManager so that branch 1 can restore it after a
                        // resume.
                        target = notifications
                        label = 1
                        // The result is read as a Number once control passes the when, whether it
                        // came back directly or through a resume.
                        val count = CoroutineLauncher.withContext(
                            repository.dispatcher,
                            DailyStatsTask(repository, null, 0),
                            this
                        )
                        if (count === suspended) {
                            return suspended
                        }
                        value = count
                    }

                    1 -> {
                        notifications = target as TaskManager
                        AppUtils.throwOnFailure(value)
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Any count above zero counts as having stats. For example, 3 gives true and 0
                // gives false.
                val hasStats = (value as Number).toInt() > 0
                // Unlike the other branches, this one returns whatever launch returns, and invoke
                // passes that value on to the caller.
                return CoroutineLauncher.launch(
                    notifications.scope.value as CoroutineScope,
                    null,
                    null,
                    MirrorTaskCoroutine(notifications, hasStats, null),
                    3
                )
            }
        }
    }
}
