/*
 * Holds the invoke, create and body logic for further types of the shared block, following the
 * same label protocol (0 first entry, 1 or 2 after a suspension). Type 3 runs a channel producer
 * and emits its output to a collector. Type 5 runs a suspend block and completes a future
 * completer. Type 6 tracks network constraints through ConnectivityManager callbacks until the
 * channel closes. Type 9 runs a block and completes a deferred. Type 10 syncs table observers
 * inside a transaction under a lock. Type 13 collects combined constraint flows. Type 14
 * optionally runs foreground work before starting a worker and awaiting its result. State saved
 * across suspensions lives in p1/p2, with the target in p3.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// Library parts split from SharedSuspendBlock.kt (left out of the compile): the branches of its
// type switch that are kotlinx.coroutines channelFlow (3), androidx.concurrent-futures
// SuspendToFutureAdapter (5), WorkManager network constraint tracking (6), kotlinx.coroutines
// runBlocking's deferred body (9), Room's InvalidationTracker sync (10), WorkManager's
// ConstraintsTracker (13) and WorkerWrapper foreground start (14). The real libraries run them.
internal object SharedSuspendBlockLib {
    /**
     * Only types 6 and 10 are handled: a fresh instance is created with the producer scope or
     * transaction runner as value and then run. Other types give null.
     */
    fun invoke(type: Int) = when (type) {
            6 -> {
                val producerScope = value as ProducerScopeImpl?
                (create(completion as Continuation<Any?>?, producerScope) as SharedSuspendBlock).invokeSuspend(unit)
            }

            10 -> {
                val runner = value as TransactionRunner?
                (create(completion as Continuation<Any?>?, runner) as SharedSuspendBlock).invokeSuspend(unit)
            }

        else -> null
    }

    /**
     * For types 3, 5, 6, 9 and 10 the passed value goes to p2 after construction. Types 13 and 14
     * copy three fields instead, and any other type gives null.
     */
    fun create(type: Int) = when (type) {
            3 -> {
                val block = SharedSuspendBlock(p1 as FlowCollectorTarget?, target as ChannelFlowSource?, completion, 3)
                block.p2 = value
                return block
            }

            5 -> {
                val block = SharedSuspendBlock(p1 as Function2<Any?, Any?, Any?>?, target as FutureCompleter?, completion, 5)
                block.p2 = value
                return block
            }

            6 -> {
                val block = SharedSuspendBlock(p1 as NetworkConstraints?, target as NetworkStateTracker?, completion, 6)
                block.p2 = value
                return block
            }

            9 -> {
                val block = SharedSuspendBlock(p1 as DeferredResult?, target as Function2<Any?, Any?, Any?>?, completion, 9)
                block.p2 = value
                return block
            }

            10 -> {
                val block = SharedSuspendBlock(target as InvalidationSyncer?, completion, 10)
                block.p2 = value
                return block
            }

            13 -> {
                return SharedSuspendBlock(p1 as ConstraintsTracker?, p2 as JobSpec?, target as ConstraintsListener?, completion, 13)
            }

            14 -> {
                return SharedSuspendBlock(p1 as WorkerRunner?, p2 as BackgroundWorker?, target as ForegroundUpdater?, completion, 14)
            }

        else -> null
    }

    fun invokeSuspend(type: Int) = when (type) {
            // Type 3 starts a producer for the channel flow source, then emits everything it sends
            // to the collector.
            3 -> {
                val unit = Unit
                val scope = p2 as ScopeHandle?
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineChecks.throwOnFailure(result)
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    val collector = p1 as FlowCollectorTarget
                    val source = p3 as ChannelFlowSource
                    val context = source.context
                    val capacity = source.capacity
                    // A capacity of -3 becomes -2, and every other value passes through unchanged;
                    // for example, 64 stays 64.
                    val channelCapacity = if (capacity == -3) -2 else capacity
                    val overflow = source.onBufferOverflow
                    val start = StartMode.ATOMIC
                    val producer = ProducerBlock(source, null, 5)
                    val channel = CoroutineBuilders.createChannel(channelCapacity, overflow, 4)
                    val producerContext = ContextMerge.combine(scope, context)
                    val producerScope = ProducerScopeImpl(producerContext, channel)
                    // The producer starts atomically in its own scope, merged from the caller's
                    // scope and the source context, before the collector begins reading.
                    producerScope.start(start, producerScope, producer)
                    // The scope is cleared before suspending because the resume branch does not
                    // need it.
                    this.p2 = null
                    this.label = 1
                    val emitted = FlowEmitter.emitAll(collector, producerScope, true, this)
                    if ((if (emitted !== suspended) unit else emitted) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Type 5 runs the block and reports its outcome through the completer.
            5 -> {
                val completer = p3 as FutureCompleter
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                if (label == 0) {
                    CoroutineChecks.throwOnFailure(result)
                } else if (label != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The scope is only read on first entry; on resume the outcome comes from result.
                val scope = if (label == 0) p2 as ScopeHandle? else null
                try {
                    val outcome: Any?
                    if (label == 0) {
                        val block = p1 as Function2<Any?, Any?, Any?>
                        this.label = 1
                        // If the block suspends, the resumed call lands in the else branch with
                        // the block's result.
                        outcome = block.invoke(scope, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    } else {
                        CoroutineChecks.throwOnFailure(result)
                        outcome = result
                    }
                    // Completes the completer with the value, whether it arrived directly or on
                    // resume.
                    completer.set(outcome)
                } catch (e: CancellationException) {
                    // Mark the completer as cancelled and drop its references once the future is cancelled
                    completer.attemptedSetting = true
                    val future = completer.future
                    // References are cleared only when cancelling the underlying future returns
                    // true.
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } catch (e: Throwable) {
                    // Any other throwable completes the future exceptionally instead of
                    // propagating.
                    completer.setException(e)
                }
                return Unit
            }

            // Type 6 turns the constraints into a NetworkRequest, registers a callback that
            // reports constraint state, and waits until the channel closes.
            6 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineChecks.throwOnFailure(result)
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    val producerScope = p2 as ProducerScopeImpl
                    val constraints = p1 as NetworkConstraints
                    // An explicit required request wins. Otherwise the request is built from the
                    // network type, and NOT_REQUIRED gives no request.
                    val request: NetworkRequest? = constraints.requiredRequest() ?: run {
                        val networkType = constraints.networkType
                        if (networkType == NetworkTypeKind.NOT_REQUIRED) {
                            null
                        } else {
                            // Internet on a validated network, without the not-VPN and not-restricted defaults
                            var builder = NetworkRequest.Builder().addCapability(12)
                                .addCapability(16).removeCapability(15).removeCapability(13)
                            if (Build.VERSION.SDK_INT >= 30 && networkType == NetworkTypeKind.TEMPORARILY_UNMETERED) {
                                builder.addCapability(25).build()
                            } else {
                                // Only ordinals 2, 3 and 4 add something more; any other ordinal
                                // builds the base request as it is.
                                when (networkType.ordinal) {
                                    2 -> builder = builder.addCapability(11)
                                    3 -> builder = builder.addCapability(18)
                                    4 -> builder = builder.addTransportType(0)
                                }
                                builder.build()
                            }
                        }
                    }
                    // With no request the channel closes without a cause and no callback is
                    // registered.
                    if (request == null) {
                        producerScope.channel.close(null, false)
                        return Unit
                    }
                    val tracker = p3 as NetworkStateTracker
                    // The job runs the tracker's producer in the same scope. The listener holds
                    // both the job and the scope.
                    val job = CoroutineBuilders.launchIn(producerScope, null, null, ProducerBlock(tracker, producerScope, null, 11), 3)
                    val listener = ConstraintListener(job, 3, producerScope)
                    val unregister: Any
                    if (Build.VERSION.SDK_INT >= 30) {
                        val callback = SharedNetworkCallback.INSTANCE
                        val connectivityManager: ConnectivityManager = (p3 as NetworkStateTracker).connectivityManager
                        // From API 30 all listeners share one callback. The lock guards its
                        // request map, and only the first listener registers it with the system.
                        synchronized(SharedNetworkCallback.lock) {
                            val requests = SharedNetworkCallback.requests
                            val empty = requests.isEmpty()
                            requests.put(listener, request)
                            if (empty) {
                                LogFacade.get()
                                val tag = LogTags.networkTag
                                connectivityManager.registerDefaultNetworkCallback(callback)
                            } else if (SharedNetworkCallback.hasCapabilities && SharedNetworkCallback.blocked != null) {
                                LogFacade.get()
                                val tag = LogTags.networkTag
                                val capabilities: NetworkCapabilities? = SharedNetworkCallback.lastCapabilities
                                val blocked = SharedNetworkCallback.blocked!!
                                // A later listener gets the current state at once. It counts as
                                // met only if not blocked and the last capabilities satisfy its
                                // request.
                                listener.onConstraintState(
                                    if (!blocked && request.canBeSatisfiedBy(capabilities)) ConstraintsMet.INSTANCE
                                    else ConstraintsNotMet(7)
                                )
                            }
                        }
                        // The removal action later takes this listener out of the shared callback.
                        unregister = CallbackRemoval(listener, 2, connectivityManager)
                    } else {
                        // Below API 30 each listener gets its own callback, registered for its own
                        // request.
                        val flags = LegacyNetworkCallback.flags
                        val connectivityManager: ConnectivityManager = (p3 as NetworkStateTracker).connectivityManager
                        val callback = LegacyNetworkCallback(listener)
                        val registered = Ref.BooleanRef()
                        try {
                            LogFacade.get()
                            val tag = LogTags.networkTag
                            connectivityManager.registerNetworkCallback(request, callback)
                            registered.value = true
                        } catch (e: RuntimeException) {
                            // Only an exception whose class name ends in TooManyRequestsException
                            // is absorbed. It is reported as not met, and the registered flag
                            // stays false.
                            if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                throw e
                            }
                            LogFacade.get()
                            val tag = LogTags.networkTag
                            listener.onConstraintState(ConstraintsNotMet(7))
                        }
                        // The action receives the registered flag, which is still false if
                        // registration threw.
                        unregister = LegacyUnregisterAction(registered, connectivityManager, callback)
                    }
                    val closeHandler = CloseHandler(8, unregister)
                    this.label = 1
                    // Suspends until the producer channel closes, after which the close handler
                    // runs the unregister action.
                    if (ProducerCalls.awaitClose(producerScope, closeHandler, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Type 9 runs the block and completes the deferred with its value or failure.
            9 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                val outcome: Any?
                val deferred: DeferredResult
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    deferred = p2 as DeferredResult
                    // A failure on resume is wrapped in a FailureResult instead of thrown, so the
                    // deferred is still completed.
                    outcome = try {
                        CoroutineChecks.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    val scope = p2 as ScopeHandle?
                    deferred = p1 as DeferredResult
                    val block = p3 as Function2<Any?, Any?, Any?>
                    outcome = try {
                        // The deferred moves to p2 before the block runs, because the resume
                        // branch reads it from there.
                        this.p2 = deferred
                        this.label = 1
                        val value = block.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                        value
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                }
                // A wrapped exception completes the deferred with a FailedCompletion; any other
                // value completes it normally.
                val failure = ResultUtils.exceptionOf(outcome)
                if (failure == null) {
                    deferred.completeWith(outcome)
                } else {
                    deferred.completeWith(FailedCompletion(failure, false))
                }
                return Unit
            }

            // Type 10 checks whether a transaction is active and, if not, syncs tables whose
            // observed state changed. It can suspend at label 1 or 2.
            10 -> {
                val unit = Unit
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                // Label 2 resumes after the sync transaction. The pending flag is cleared and the
                // sync lock released even when result carries a failure.
                if (label == 2) {
                    val lock = p1 as ReentrantLock
                    val states = p2 as ObservedTableStates
                    try {
                        try {
                            CoroutineChecks.throwOnFailure(result)
                        } finally {
                            states.syncPending = false
                        }
                    } finally {
                        lock.unlock()
                    }
                    return unit
                }
                val runner: TransactionRunner
                val inTransaction: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    runner = p2 as TransactionRunner
                    CoroutineChecks.throwOnFailure(result)
                    inTransaction = result
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    runner = p2 as TransactionRunner
                    this.p2 = runner
                    this.label = 1
                    inTransaction = runner.inTransaction(this)
                    if (inTransaction === suspended) {
                        return suspended
                    }
                }
                // Inside an active transaction the sync is skipped.
                if (inTransaction as Boolean) {
                    return unit
                }
                val syncer = p3 as InvalidationSyncer
                val states = syncer.tableStates
                val lock = states.syncLock
                // The sync lock stays held until the sync finishes, possibly across the suspension
                // at label 2.
                lock.lock()
                // Work out which tables gained or lost observers since the last sync
                val actions: Array<TableAction?>? = try {
                    states.syncPending = true
                    val stateLock = states.stateLock
                    stateLock.lock()
                    try {
                        // Example: observer counts [2,0] with observed flags [false,false] give
                        // ADD and NO_OP and mark a change. If needsSync is false, nothing is
                        // computed.
                        if (states.needsSync) {
                            states.needsSync = false
                            val length = states.observerCounts.size
                            val changes = arrayOfNulls<TableAction>(length)
                            var changed = false
                            for (index in 0 until length) {
                                val observed = states.observerCounts[index] > 0L
                                val tableObserved = states.tableObserved
                                val action: TableAction
                                if (observed != tableObserved[index]) {
                                    tableObserved[index] = observed
                                    action = if (observed) TableAction.ADD else TableAction.REMOVE
                                    changed = true
                                } else {
                                    action = TableAction.NO_OP
                                }
                                changes[index] = action
                            }
                            // Null when no table changed, so no transaction runs.
                            if (changed) changes else null
                        } else {
                            null
                        }
                    } finally {
                        stateLock.unlock()
                    }
                } catch (e: Throwable) {
                    // On failure the sync lock is released before rethrowing.
                    lock.unlock()
                    throw e
                }
                val pending: Any? = try {
                    if (actions == null || actions.isEmpty()) {
                        null
                    } else {
                        val mode = TransactionMode.IMMEDIATE
                        val block = SyncTablesBlock(actions, syncer, runner, null)
                        // The states and lock go into p2/p1 because the label 2 branch must
                        // release them.
                        this.p2 = states
                        this.p1 = lock
                        this.label = 2
                        // Runs the table changes in an IMMEDIATE transaction. The return is either
                        // its result or COROUTINE_SUSPENDED.
                        runner.runInTransaction(mode, block, this)
                    }
                } catch (e: Throwable) {
                    // If starting the transaction throws, the flag is cleared and the lock
                    // released before rethrowing.
                    try {
                        states.syncPending = false
                    } finally {
                        lock.unlock()
                    }
                    throw e
                }
                if (pending === suspended) {
                    return suspended
                }
                // Reached when there was nothing to sync or the transaction finished without
                // suspending.
                try {
                    states.syncPending = false
                } finally {
                    lock.unlock()
                }
                return unit
            }

            // Type 13 combines the constraint flows of every controller that applies to the job
            // spec and collects them into the listener.
            13 -> {
                val spec = p2 as JobSpec
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineChecks.throwOnFailure(result)
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    val tracker = p1 as ConstraintsTracker
                    val controllers = tracker.controllers as ArrayList<*>
                    val matching = ArrayList<Any?>()
                    for (controller in controllers) {
                        // Only controllers reporting a constraint for this spec are tracked.
                        if ((controller as ConstraintController).hasConstraint(spec)) {
                            matching.add(controller)
                        }
                    }
                    val flows = ArrayList<Any?>(IterableSizes.sizeOf(matching))
                    for (controller in matching) {
                        flows.add((controller as ConstraintController).track(spec.constraints))
                    }
                    val flowArray = (ListOps.copyToList(flows) as List<ValueFlow>).toTypedArray()
                    // distinct passes a combined value on only when it differs from the previous
                    // one.
                    val combined = FlowOps.distinct(CombinedFlow(1, flowArray))
                    val listener = p3 as ConstraintsListener
                    val collector = ConstraintCollector(listener, 1, spec)
                    this.label = 1
                    // Collection suspends for as long as the combined flow stays active.
                    if (combined.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Type 14 has three stages: 0 first entry, 1 after the foreground step, and 2 after
            // awaiting the worker's future.
            14 -> {
                val worker = p2 as BackgroundWorker
                val runner = p1 as WorkerRunner
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        // At label 2 the awaited worker result is returned directly.
                        if (label == 2) {
                            CoroutineChecks.throwOnFailure(result)
                            return result
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineChecks.throwOnFailure(result)
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    val context: Context = runner.appContext
                    val spec = runner.workSpec
                    val updater = p3 as ForegroundUpdater
                    val executors = runner.taskExecutor
                    // Label 1 is set before the foreground step, so a suspended step resumes into
                    // the branch that goes on to start the work.
                    this.label = 1
                    val tag = ForegroundTags.logTag
                    var outcome: Any? = Unit
                    // Expedited work runs in the foreground before Android 12
                    if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                        val mainExecutor = executors.mainExecutor as MainThreadExecutor
                        // The foreground block runs on the main-thread executor. outcome stays
                        // Unit unless this call suspends.
                        val waited = CoroutineBuilders.runWithContext(
                            DispatcherUtils.asDispatcher(mainExecutor),
                            ForegroundBlock(worker, spec, updater, context, null),
                            this
                        )
                        if (waited === suspended) {
                            outcome = waited
                        }
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val tag = FutureAwait.logTag
                LogFacade.get()
                // Label 2 is set before awaiting, so a resumed await returns through the label 2
                // branch.
                val future = worker.startWork()
                this.label = 2
                val finished = FutureAwait.awaitResult(future, worker, this)
                // A result that is already available is returned without suspending.
                if (finished !== suspended) {
                    return finished
                }
                return suspended
            }

        else -> null
    }
}
