package unnamed

import android.content.Context

import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer
import fr.obdalin.mirror.ui.activities.Activity_Main
import fr.obdalin.mirror.workers.Worker_Backup
import fr.obdalin.mirror.workers.Worker_DailyStatsReset

import java.util.Objects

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
    completion: Continuation?,
) : SuspendLambda(2, completion), Function2 {

    constructor(backup: Worker_Backup, file: BackupFile, label: Int, completion: Continuation?) :
        this(18, backup, label, file, completion)

    constructor(main: Activity_Main, label: Int, message: String, completion: Continuation?) :
        this(2, main, label, message, completion)

    /**
     * target starts as null. create sets it afterwards when the block takes a receiver.
     */
    constructor(arg: Any?, completion: Continuation?, stateId: Int) :
        this(stateId, null, 0, arg, completion)

    constructor(target: Any?, arg: Any?, completion: Continuation?, stateId: Int) :
        this(stateId, target, 0, arg, completion)

    /**
     * The result of invokeSuspend is passed back as is, so it may be the COROUTINE_SUSPENDED
     * marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (stateId) {
            // these blocks always complete with Unit
            2, 18 -> {
                (create(p2 as Continuation?, p1) as BackupFileTask).invokeSuspend(Unit)
                Unit
            }
            else -> (create(p2 as Continuation?, p1) as BackupFileTask).invokeSuspend(Unit)
        }
    }


    /**
     * This builds a fresh instance for each run, so the label of a running instance is never
     * reused. Where `.also { it.target = value }` is used, the receiver passed to invoke becomes
     * target, and arg keeps the captured value.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        return when (stateId) {
            0 -> BackupFileTask(target as Activity_FolderExplorer, arg as String, completion, 0)
            1 -> BackupFileTask(arg as Activity_Main, completion, 1).also { it.target = value }
            // Here label is passed through as the integer argument (the notification id from
            // stateId 1), not a resume point.
            2 -> BackupFileTask(target as Activity_Main, label, arg as String, completion)
            3 -> BackupFileTask(arg as ConstraintController, completion, 3).also { it.target = value }
            4 -> BackupFileTask(arg as CollectJob, completion, 4).also { it.target = value }
            5 -> BackupFileTask(arg as ChannelFlowBase, completion, 5).also { it.target = value }
            6 -> BackupFileTask(arg as FlowOperator, completion, 6).also { it.target = value }
            7 -> BackupFileTask(target as Function2, arg as ReceiverScope, completion, 7)
            8 -> BackupFileTask(target as Function2, arg as ValueHolder, completion, 8)
            9 -> BackupFileTask(arg as FlowSource, completion, 9).also { it.target = value }
            10 -> BackupFileTask(target as SignalContext, arg, completion, 10)
            11 -> BackupFileTask(target as TimeoutController, arg as ProducerScope, completion, 11)
            12 -> BackupFileTask(target as Function2, arg as CollectorScope, completion, 12)
            13 -> BackupFileTask(target as MessageRepository, arg as QueryArgs, completion, 13)
            14 -> BackupFileTask(arg as TransactionBlock, completion, 14).also { it.target = value }
            15 -> BackupFileTask(target as InvalidationChecker, arg as Releasable, completion, 15)
            16 -> BackupFileTask(arg as ValueCollector, completion, 16).also { it.target = value }
            17 -> BackupFileTask(arg as EntryViewModel, completion, 17)
            // Here label is the progress value that is forwarded to reportProgress.
            18 -> BackupFileTask(target as Worker_Backup, arg as BackupFile, label, completion)
            19 -> BackupFileTask(target as Worker_Backup, arg as LazyValue, completion, 19)
            20 -> BackupFileTask(target as Worker_Backup, arg as ProgressUpdate, completion, 20)
            else -> BackupFileTask(arg as Worker_DailyStatsReset, completion, 21)
        }
    }

    /**
     * Each block sets label to 1 before its suspending call. When that call returns the suspended
     * marker, it is returned at once, and resumption re-enters with label 1 and the call's result
     * in `result`. Any label other than 0 or 1 logs a failure and yields null.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (stateId) {
            0 -> {
                val h = target as Activity_FolderExplorer
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        try {
                            val viewModel = h.viewModel()
                            val path = arg as String
                            label = 1
                            if (viewModel.load(path, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Exception) {
                            // A null exception message is shown as the text "null" because of
                            // toString on a nullable value.
                            h.showError(e.message.toString())
                        }
                    }

                    1 -> {
                        try {
                            AppUtils.throwOnFailure(value)
                        } catch (e: Exception) {
                            h.showError(e.message.toString())
                        }
                    }

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            1 -> {
                val i = arg as Activity_Main
                val h = target as CoroutineScope
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val viewModel = i.mainViewModel()
                        // h is kept in target so that it is still readable after resumption, where
                        // it is re-read from target.
                        target = h
                        label = 1
                        val repository = viewModel.repository
                        value = CoroutineUtils.withContext(
                            repository.dispatcher,
                            MessageRepositoryTask(repository, null, 1),
                            this
                        )
                        if (value === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // This is reached either directly from withContext or on resume with the loaded
                // list. ensureActive stops the loop once the scope is cancelled. Items with a null
                // message are skipped, and each remaining item gets its own launch of stateId 2 in
                // the activity's lifecycle scope.
                for (item in value as Iterable<NotificationItem>) {
                    AppUtils.ensureActive(h.coroutineContext)
                    val message = item.message
                    if (message != null) {
                        CoroutineUtils.launch(
                            LifecycleUtils.getLifecycleScope(i),
                            null,
                            null,
                            BackupFileTask(i, item.id, message, null),
                            3
                        )
                    }
                }
                return Unit
            }

            2 -> {
                AppUtils.throwOnFailure(value)
                val h = target as Activity_Main
                (h.notificationsDelegate.value as Notifications).show(label, arg as String, true)
                return Unit
            }

            3 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as ProducerScope
                        val i = arg as ConstraintController
                        val listener = ConstraintListener(i, h)
                        val tracker = i.tracker
                        // Registration, the first-start check and the initial send all run under
                        // the tracker lock, so two collectors cannot both see size 1. If add
                        // returns false because the listener is already present, nothing is sent.
                        synchronized(tracker.lock) {
                            if (tracker.listeners.add(listener)) {
                                // the first listener starts the tracker
                                if (tracker.listeners.size == 1) {
                                    // The state is read before startTracking, so currentState is
                                    // set before the first trySend below.
                                    tracker.currentState = tracker.readSystemState()
                                    WorkLogger.get()
                                    Objects.toString(tracker.currentState)
                                    tracker.startTracking()
                                }
                                val state = if (i.isConstrained(tracker.currentState)) {
                                    ConstraintsNotMet(i.reason())
                                } else {
                                    ConstraintsMet
                                }
                                h.trySend(state)
                            }
                        }
                        // awaitClose keeps the producer open until the channel closes, and then
                        // runs this callback with the listener.
                        val unregister = ControllerCallback(arg as ConstraintController, 0, listener)
                        label = 1
                        if (ChannelUtils.awaitClose(h, unregister, this) === suspended) {
                            return suspended
                        }
                        return Unit
                    }

                    1 -> {
                        AppUtils.throwOnFailure(value)
                        return Unit
                    }

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }

                }
            }

            4 -> {
                val i = arg as CollectJob
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as CoroutineScope
                        val signalContext = SignalContext(i.signal as Signal, h.coroutineContext)
                        val block = i.block as BackupFileTask
                        label = 1
                        if (block.invoke(signalContext, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (i.finishCallback as FinishCallback).run()
                return Unit
            }

            5 -> {
                val h = target as ProducerScope
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val i = arg as ChannelFlowBase
                        // target is cleared before suspending. On resume h is null, but it is
                        // unused on that path.
                        target = null
                        label = 1
                        if (i.collectTo(h, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            6 -> {
                val h = target as ValueCollector
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val i = arg as FlowOperator
                        // Same as stateId 5: the collector reference is dropped from target before
                        // collect suspends.
                        target = null
                        label = 1
                        if (i.flow.collect(h, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            7 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as Function2
                        val i = arg as ReceiverScope
                        label = 1
                        // The result of invoke is returned unchanged, so a suspended marker
                        // propagates straight to the caller.
                        value = h.invoke(i, this)
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }

            8 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as Function2
                        val holderValue = (arg as ValueHolder).value
                        label = 1
                        // Only the holder's value is passed to the function, not the holder
                        // itself.
                        value = h.invoke(holderValue, this)
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }

            9 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as SignalContext
                        val i = arg as FlowSource
                        val collector = SignalCollector(h)
                        label = 1
                        if (i.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            10 -> {
                val h = target as SignalContext
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val signal = h.signal
                        label = 1
                        signal.await(this)
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // arg is sent only after await has been called on the same signal.
                h.signal.send(arg)
                return Unit
            }

            11 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        label = 1
                        // After a 1000 ms delay, a ConstraintsNotMet is pushed. If the scope is
                        // cancelled during the delay, it is never sent.
                        if (CoroutineUtils.delay(1000L, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                WorkLogger.get()
                (arg as ProducerScope).trySend(ConstraintsNotMet(7))
                return Unit
            }

            12 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as Function2
                        val i = arg as CollectorScope
                        label = 1
                        value = h.invoke(i, this)
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }

            13 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val dao = (target as MessageRepository).dao
                        val i = arg as QueryArgs
                        val first = i.first
                        val second = i.second
                        val third = i.third
                        val fourth = i.fourth
                        label = 1
                        // performSuspending's result, including a suspended marker, is returned
                        // directly without a separate check.
                        value = ContextUtil.performSuspending(
                            this,
                            dao.database,
                            true,
                            false,
                            QueryBlock(first, second, third, fourth)
                        )
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }

            14 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        // The block runs only inside a transaction context. Without a
                        // TransactionElement, execute is never called and null is returned after
                        // the log.
                        if ((target as CoroutineScope).coroutineContext.get(TransactionElement.Key) != null) {
                            val i = arg as TransactionBlock
                            label = 1
                            // execute's result is returned whether or not it suspended. On resume,
                            // label 1 returns the completed value.
                            return i.execute(this)
                        }
                        Log.fail("Expected a TransactionElement in the CoroutineContext but none was found.")
                    }

                    1 -> {
                        AppUtils.throwOnFailure(value)
                        return value
                    }

                    else -> Log.fail("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }

            15 -> {
                // release is called on every exit: when refresh throws, when the resumed result is
                // a failure, and after success. Each of those paths calls it exactly once.
                val i = arg as Releasable
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        try {
                            val h = target as InvalidationChecker
                            label = 1
                            value = InvalidationChecker.refresh(h, this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            i.release()
                            throw e
                        }
                    }

                    1 -> {
                        try {
                            AppUtils.throwOnFailure(value)
                        } catch (e: Throwable) {
                            i.release()
                            throw e
                        }
                    }

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                i.release()
                return Unit
            }

            16 -> {
                val h = target
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val i = arg as ValueCollector
                        target = null
                        label = 1
                        if (i.emit(h, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            17 -> {
                val i = arg as EntryViewModel
                val h: LiveValue
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        h = i.liveValueDelegate.value as LiveValue
                        val repository = i.repository
                        // h is kept in target so that the LiveValue posted to after resumption is
                        // the same one that was read before the load.
                        target = h
                        label = 1
                        val loaded = CoroutineUtils.withContext(
                            repository.dispatcher,
                            EntryRepositoryTask(1, null, repository),
                            this
                        )
                        if (loaded === suspended) {
                            return suspended
                        }
                        value = loaded
                    }

                    1 -> {
                        h = target as LiveValue
                        AppUtils.throwOnFailure(value)
                    }

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The value posted is either the direct withContext result or the resumed result.
                h.postValue(value)
                return Unit
            }

            18 -> {
                AppUtils.throwOnFailure(value)
                val h = target as Worker_Backup
                val i = arg as BackupFile
                // Example: a file with name n and size s reports "n (<formatted s>)" and adds a
                // history line of the same form, prefixed by a string resource.
                val b = i.name
                val d = i.size
                Worker_Backup.reportProgress(
                    h, b + " (" + AppUtils.formatBytes(d) + ")", label
                )
                h.history()
                    .add(h.context().getString(2131820759) + " " + i.name + " (" + AppUtils.formatBytes(d) + ")", false)
                return Unit
            }

            19 -> {
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val h = target as Worker_Backup
                        // The lazy value is resolved at this point. A non-List value fails the
                        // cast.
                        val files = (arg as LazyValue).value as List<*>
                        label = 1
                        val outcome = CoroutineUtils.withContext(
                            h.dispatcher,
                            BackupFilesTask(files, true, h, true, null),
                            this
                        )
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            20 -> {
                val h = target as Worker_Backup
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val stats = h.statsRepository()
                        val backupId = h.backupId()
                        val progress = arg as ProgressUpdate
                        // current and total are passed unchanged to BackupStatsTask on the stats
                        // dispatcher.
                        val current = progress.current
                        val total = progress.total
                        label = 1
                        val outcome = CoroutineUtils.withContext(
                            stats.dispatcher,
                            BackupStatsTask(stats, backupId, current, total, null),
                            this
                        )
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    1 -> AppUtils.throwOnFailure(value)

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            else -> {
                val h: Notifications
                when (label) {
                    0 -> {
                        AppUtils.throwOnFailure(value)
                        val sharedPref = ContextUtil.getAppContext().getSharedPreferences(
                            "SERVICE",
                            Context.MODE_PRIVATE
                        )
                        // The scheduled flag is cleared before the count is taken, so it is reset
                        // even if the count later fails.
                        with(sharedPref.edit()) {
                            putBoolean("DAILY_STATS_RESET_IS_SCHEDULED", false)
                            apply()
                        }

                        // h is saved in target so that the same Notifications instance is used
                        // after resumption.
                        h = Notifications()
                        val repository =
                            (arg as Worker_DailyStatsReset).statsRepositoryDelegate.value as DailyStatsRepository
                        target = h
                        label = 1
                        val count = CoroutineUtils.withContext(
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
                        h = target as Notifications
                        AppUtils.throwOnFailure(value)
                    }

                    else -> {
                        Log.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A count of 0 or below gives hasStats false, and a count of 3 gives true. This
                // block returns the launched job rather than Unit.
                val hasStats = (value as Number).toInt() > 0
                return CoroutineUtils.launch(
                    h.scopeDelegate.value as CoroutineScope,
                    null,
                    null,
                    NotificationTask(h, hasStats, null),
                    3
                )
            }
        }
    }
}
