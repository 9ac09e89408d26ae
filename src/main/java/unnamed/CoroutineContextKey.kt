package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.widget.LinearLayout
import com.jcraft.jsch.HostKey
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import fr.obdalin.mirror.R
import fr.obdalin.mirror.ui.activities.Activity_Main
import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner
import fr.obdalin.mirror.workers.Worker_Backup
import java.io.Serializable
import java.util.Properties
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock

/**
 * Shared suspend block: [type] selects which of the app's coroutine bodies runs,
 * [label] holds the resume point (or an int argument for the blocks that do not suspend).
 */
class CoroutineContextKey : SuspendBlockBase, TwoArgFunction {

    @JvmField
    val type: Int

    @JvmField
    var label: Int = 0

    @JvmField
    var p1: Any? = null

    @JvmField
    var p2: Any? = null

    @JvmField
    val p3: Any?

    constructor(label: Int, completion: ContinuationStep?, viewModel: MainViewModel?, title: String?, text: String?) : super(2, completion) {
        this.type = 12
        this.p1 = title
        this.p2 = text
        this.p3 = viewModel
        this.label = label
    }

    constructor(label: Int, message: String?, target: ProgressTarget?, texts: StringPair?, completion: ContinuationStep?, type: Int) : super(2, completion) {
        this.type = type
        this.label = label
        this.p1 = message
        this.p2 = target
        this.p3 = texts
    }

    constructor(value: Serializable?, target: Any?, completion: ContinuationStep?, type: Int) : super(2, completion) {
        this.type = type
        this.p2 = value
        this.p3 = target
    }

    constructor(target: Any?, completion: ContinuationStep?, type: Int) : super(2, completion) {
        this.type = type
        this.p3 = target
    }

    constructor(first: Any?, target: Any?, completion: ContinuationStep?, type: Int) : super(2, completion) {
        this.type = type
        this.p1 = first
        this.p3 = target
    }

    constructor(first: Any?, second: Any?, target: Any?, completion: ContinuationStep?, type: Int) : super(2, completion) {
        this.type = type
        this.p1 = first
        this.p2 = second
        this.p3 = target
    }

    constructor(username: String?, host: String?, port: Int, password: String?, completion: ContinuationStep?) : super(2, completion) {
        this.type = 8
        this.p1 = username
        this.p2 = host
        this.label = port
        this.p3 = password
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val type = this.type
        val unit = UnitValue.INSTANCE
        return when (type) {
            1, 2, 12 -> {
                val scope = value as ScopeHandle?
                (create(completion as ContinuationStep?, scope) as CoroutineContextKey).invokeSuspend(unit)
                unit
            }

            6 -> {
                val producerScope = value as ProducerScopeImpl?
                (create(completion as ContinuationStep?, producerScope) as CoroutineContextKey).invokeSuspend(unit)
            }

            10 -> {
                val runner = value as TransactionRunner?
                (create(completion as ContinuationStep?, runner) as CoroutineContextKey).invokeSuspend(unit)
            }

            else -> {
                val scope = value as ScopeHandle?
                (create(completion as ContinuationStep?, scope) as CoroutineContextKey).invokeSuspend(unit)
            }
        }
    }

    override fun create(completion: ContinuationStep?, value: Any?): ContinuationStep {
        val type = this.type
        val target = this.p3
        when (type) {
            0 -> {
                val block = CoroutineContextKey(target as Activity_Main?, completion, 0)
                block.p2 = value
                return block
            }

            1 -> {
                return CoroutineContextKey(label, p1 as String?, p2 as SyncProgressTarget?, target as StringPair?, completion, 1)
            }

            2 -> {
                return CoroutineContextKey(label, p1 as String?, p2 as BackupProgressTarget?, target as StringPair?, completion, 2)
            }

            3 -> {
                val block = CoroutineContextKey(p1 as FlowCollectorTarget?, target as ChannelFlowSource?, completion, 3)
                block.p2 = value
                return block
            }

            4 -> {
                return CoroutineContextKey(target as PresetFragment?, completion, 4)
            }

            5 -> {
                val block = CoroutineContextKey(p1 as TwoArgFunction?, target as FutureCompleter?, completion, 5)
                block.p2 = value
                return block
            }

            6 -> {
                val block = CoroutineContextKey(p1 as NetworkConstraints?, target as NetworkStateTracker?, completion, 6)
                block.p2 = value
                return block
            }

            7 -> {
                return CoroutineContextKey(p2 as ObjectHolder?, target as ValueLoader?, completion, 7)
            }

            8 -> {
                return CoroutineContextKey(p1 as String?, p2 as String?, label, target as String?, completion)
            }

            9 -> {
                val block = CoroutineContextKey(p1 as DeferredResult?, target as TwoArgFunction?, completion, 9)
                block.p2 = value
                return block
            }

            10 -> {
                val block = CoroutineContextKey(target as InvalidationSyncer?, completion, 10)
                block.p2 = value
                return block
            }

            11 -> {
                return CoroutineContextKey(p2 as String?, target as LookupViewModel?, completion, 11)
            }

            12 -> {
                val title = p1 as String?
                val text = p2 as String?
                val viewModel = target as MainViewModel?
                return CoroutineContextKey(label, completion, viewModel, title, text)
            }

            13 -> {
                return CoroutineContextKey(p1 as ConstraintsTracker?, p2 as JobSpec?, target as ConstraintsListener?, completion, 13)
            }

            14 -> {
                return CoroutineContextKey(p1 as WorkerRunner?, p2 as BackgroundWorker?, target as ForegroundUpdater?, completion, 14)
            }

            else -> {
                return CoroutineContextKey(p1 as Worker_Backup?, p2 as LazyHolder?, target as LazyHolder?, completion, 15)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val type = this.type
        when (type) {
            0 -> {
                val activity = p3 as Activity_Main
                val scope = p2 as ScopeHandle
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                val anyEnabled: BooleanHolder
                val items: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    anyEnabled = p1 as BooleanHolder
                    CoroutineChecks.throwOnFailure(result)
                    items = result
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    if (!Activity_Main.shouldLoadItems(activity)) {
                        return UnitValue.INSTANCE
                    }
                    anyEnabled = BooleanHolder()
                    val viewModel = activity.getViewModel()
                    this.p2 = scope
                    this.p1 = anyEnabled
                    this.label = 1
                    val repository = viewModel.repository
                    items = CoroutineBuilders.runWithContext(repository.dispatcher, LoadItemsBlock(repository, null, 0), this)
                    if (items === suspended) {
                        return suspended
                    }
                }
                for (item in items as Iterable<ItemState>) {
                    CoroutineChecks.ensureActive(scope.context())
                    val enabled = item.enabled
                    if (enabled) {
                        anyEnabled.value = true
                    }
                    val id = item.id
                    activity.applyItemState(id, enabled, false)
                }
                Activity_Main.onItemsApplied(activity, anyEnabled.value)
                return UnitValue.INSTANCE
            }

            1 -> {
                val texts = p3 as StringPair
                val second = texts.second
                val first = texts.first
                val target = p2 as SyncProgressTarget
                CoroutineChecks.throwOnFailure(result)
                val label = this.label
                val message = p1 as String?
                if (label == 1 && message != null) {
                    SyncProgressTarget.showProgress(target, message, first, second)
                } else if (label >= 2) {
                    SyncProgressTarget.showFinished(target, first, second)
                }
                return UnitValue.INSTANCE
            }

            2 -> {
                val texts = p3 as StringPair
                val second = texts.second
                val first = texts.first
                val target = p2 as BackupProgressTarget
                CoroutineChecks.throwOnFailure(result)
                val label = this.label
                val message = p1 as String?
                if (label == 1 && message != null) {
                    BackupProgressTarget.showProgress(target, message, first, second)
                } else if (label >= 2) {
                    BackupProgressTarget.showFinished(target, first, second)
                }
                return UnitValue.INSTANCE
            }

            3 -> {
                val unit = UnitValue.INSTANCE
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
                    val channelCapacity = if (capacity == -3) -2 else capacity
                    val overflow = source.onBufferOverflow
                    val start = StartMode.ATOMIC
                    val producer = ProducerBlock(source, null, 5)
                    val channel = CoroutineBuilders.createChannel(channelCapacity, overflow, 4)
                    val producerContext = ContextMerge.combine(scope, context)
                    val producerScope = ProducerScopeImpl(producerContext, channel)
                    producerScope.start(start, producerScope, producer)
                    this.p2 = null
                    this.label = 1
                    val emitted = FlowEmitter.emitAll(collector, producerScope, true, this)
                    if ((if (emitted !== suspended) unit else emitted) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            4 -> {
                val fragment = p3 as PresetFragment
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                val selectionChanged: BooleanHolder
                val loaded: Any?
                val defaults: ArrayList<SpinnerEntry>
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    defaults = p2 as ArrayList<SpinnerEntry>
                    selectionChanged = p1 as BooleanHolder
                    CoroutineChecks.throwOnFailure(result)
                    loaded = result
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    selectionChanged = BooleanHolder()
                    selectionChanged.value = true
                    val names: Iterable<*> = fragment.namesLazy.getValue() as List<*>
                    defaults = ArrayList(IterableSizes.sizeOf(names))
                    var index = 0
                    for (element in names) {
                        val next = index + 1
                        val name = element as String
                        defaults.add(SpinnerEntry(name, index, index, index, index))
                        index = next
                    }
                    val store = fragment.storeLazy.getValue() as PresetStore
                    this.p1 = selectionChanged
                    this.p2 = defaults
                    this.label = 1
                    loaded = store.loadAll(this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val presets = loaded as Iterable<*>
                val entries = ArrayList<SpinnerEntry>(IterableSizes.sizeOf(presets))
                var index = 0
                for (element in presets) {
                    val number = index + 1
                    val preset = element as Preset
                    val name = fragment.getString(R.string.worker_colors) + number
                    entries.add(SpinnerEntry(name, preset.first, preset.second, preset.third, preset.fourth))
                    index = number
                }
                val context: Context = fragment.requireContext()
                val combined = ListOps.concat(entries, defaults)
                val adapter = EntryAdapter(context, combined)
                val binding = fragment.binding
                (binding.spinner as Custom_ReSpinner).setAdapter(adapter)
                val containerBinding = fragment.binding
                (containerBinding.spinnerContainer as LinearLayout).setOnClickListener(ClickHandler(2, fragment))
                val listenerBinding = fragment.binding
                (listenerBinding.spinner as Custom_ReSpinner).setOnItemSelectedListener(SelectionHandler(selectionChanged, 1, fragment))
                return UnitValue.INSTANCE
            }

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
                val scope = if (label == 0) p2 as ScopeHandle? else null
                try {
                    val outcome: Any?
                    if (label == 0) {
                        val block = p1 as TwoArgFunction
                        this.label = 1
                        outcome = block.invoke(scope, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    } else {
                        CoroutineChecks.throwOnFailure(result)
                        outcome = result
                    }
                    completer.set(outcome)
                } catch (e: CancellationException) {
                    // Mark the completer as cancelled and drop its references once the future is cancelled
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } catch (e: Throwable) {
                    completer.setException(e)
                }
                return UnitValue.INSTANCE
            }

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
                                when (networkType.ordinal) {
                                    2 -> builder = builder.addCapability(11)
                                    3 -> builder = builder.addCapability(18)
                                    4 -> builder = builder.addTransportType(0)
                                }
                                builder.build()
                            }
                        }
                    }
                    if (request == null) {
                        producerScope.channel.close(null, false)
                        return UnitValue.INSTANCE
                    }
                    val tracker = p3 as NetworkStateTracker
                    val job = CoroutineBuilders.launchIn(producerScope, null, null, ProducerBlock(tracker, producerScope, null, 11), 3)
                    val listener = ConstraintListener(job, 3, producerScope)
                    val unregister: Any
                    if (Build.VERSION.SDK_INT >= 30) {
                        val callback = SharedNetworkCallback.INSTANCE
                        val connectivityManager: ConnectivityManager = (p3 as NetworkStateTracker).connectivityManager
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
                                listener.onConstraintState(
                                    if (!blocked && request.canBeSatisfiedBy(capabilities)) ConstraintsMet.INSTANCE
                                    else ConstraintsNotMet(7)
                                )
                            }
                        }
                        unregister = CallbackRemoval(listener, 2, connectivityManager)
                    } else {
                        val flags = LegacyNetworkCallback.flags
                        val connectivityManager: ConnectivityManager = (p3 as NetworkStateTracker).connectivityManager
                        val callback = LegacyNetworkCallback(listener)
                        val registered = BooleanHolder()
                        try {
                            LogFacade.get()
                            val tag = LogTags.networkTag
                            connectivityManager.registerNetworkCallback(request, callback)
                            registered.value = true
                        } catch (e: RuntimeException) {
                            if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                throw e
                            }
                            LogFacade.get()
                            val tag = LogTags.networkTag
                            listener.onConstraintState(ConstraintsNotMet(7))
                        }
                        unregister = LegacyUnregisterAction(registered, connectivityManager, callback)
                    }
                    val closeHandler = CloseHandler(8, unregister)
                    this.label = 1
                    if (ProducerCalls.awaitClose(producerScope, closeHandler, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            7 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                val loaded: Any?
                val holder: ObjectHolder
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    holder = p1 as ObjectHolder
                    CoroutineChecks.throwOnFailure(result)
                    loaded = result
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    holder = p2 as ObjectHolder
                    val loader = p3 as ValueLoader
                    this.p1 = holder
                    this.label = 1
                    loaded = loader.load(this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                holder.value = loaded
                return UnitValue.INSTANCE
            }

            8 -> {
                CoroutineChecks.throwOnFailure(result)
                val session: Session = JSch().getSession(p1 as String?, p2 as String?, label)
                val hostKey: HostKey?
                try {
                    val properties = Properties()
                    // The host key is not known yet: accept it so that it can be read from the session
                    properties.put("StrictHostKeyChecking", "no")
                    val password = p3 as String
                    session.setConfig(properties)
                    val bytes = password.toByteArray(TextCharsets.UTF_8)
                    session.setPassword(bytes)
                    session.setTimeout(30000)
                    session.connect()
                    hostKey = session.getHostKey()
                } finally {
                    if (session.isConnected()) {
                        session.disconnect()
                    }
                }
                if (hostKey != null) {
                    return hostKey
                }
                Failures.illegalArgument("Failed requirement.")
                return null
            }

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
                    val block = p3 as TwoArgFunction
                    outcome = try {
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
                val failure = ResultUtils.exceptionOf(outcome)
                if (failure == null) {
                    deferred.completeWith(outcome)
                } else {
                    deferred.completeWith(FailedCompletion(failure, false))
                }
                return UnitValue.INSTANCE
            }

            10 -> {
                val unit = UnitValue.INSTANCE
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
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
                if (inTransaction as Boolean) {
                    return unit
                }
                val syncer = p3 as InvalidationSyncer
                val states = syncer.tableStates
                val lock = states.syncLock
                lock.lock()
                // Work out which tables gained or lost observers since the last sync
                val actions: Array<TableAction?>? = try {
                    states.syncPending = true
                    val stateLock = states.stateLock
                    stateLock.lock()
                    try {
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
                            if (changed) changes else null
                        } else {
                            null
                        }
                    } finally {
                        stateLock.unlock()
                    }
                } catch (e: Throwable) {
                    lock.unlock()
                    throw e
                }
                val pending: Any? = try {
                    if (actions == null || actions.isEmpty()) {
                        null
                    } else {
                        val mode = TransactionMode.IMMEDIATE
                        val block = SyncTablesBlock(actions, syncer, runner, null)
                        this.p2 = states
                        this.p1 = lock
                        this.label = 2
                        runner.runInTransaction(mode, block, this)
                    }
                } catch (e: Throwable) {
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
                try {
                    states.syncPending = false
                } finally {
                    lock.unlock()
                }
                return unit
            }

            11 -> {
                val viewModel = p3 as LookupViewModel
                val query = p2 as String?
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val target = p1 as ObservableValue
                    CoroutineChecks.throwOnFailure(result)
                    val loaded = result
                    target.postValue(loaded)
                } else {
                    CoroutineChecks.throwOnFailure(result)
                    if (query != null) {
                        val target = viewModel.resultLazy.getValue() as ObservableValue
                        val repository = viewModel.repository
                        this.p1 = target
                        this.label = 1
                        val loaded = CoroutineBuilders.runWithContext(repository.dispatcher, LookupBlock(repository, query, null, 7), this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        target.postValue(loaded)
                    }
                }
                return UnitValue.INSTANCE
            }

            12 -> {
                val label = this.label
                val notifier = (p3 as MainViewModel).notifierLazy
                CoroutineChecks.throwOnFailure(result)
                val title = p1 as String?
                if (title != null) {
                    (notifier.getValue() as StatusNotifier).showTitle(label, title, false)
                }
                val text = p2 as String?
                if (text != null) {
                    (notifier.getValue() as StatusNotifier).showText(label, text)
                }
                return UnitValue.INSTANCE
            }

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
                        if ((controller as ConstraintController).hasConstraint(spec)) {
                            matching.add(controller)
                        }
                    }
                    val flows = ArrayList<Any?>(IterableSizes.sizeOf(matching))
                    for (controller in matching) {
                        flows.add((controller as ConstraintController).track(spec.constraints))
                    }
                    val flowArray = (ListOps.copyToList(flows) as List<ValueFlow>).toTypedArray()
                    val combined = FlowOps.distinct(CombinedFlow(1, flowArray))
                    val listener = p3 as ConstraintsListener
                    val collector = ConstraintCollector(listener, 1, spec)
                    this.label = 1
                    if (combined.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            14 -> {
                val worker = p2 as BackgroundWorker
                val runner = p1 as WorkerRunner
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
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
                    this.label = 1
                    val tag = ForegroundTags.logTag
                    var outcome: Any? = UnitValue.INSTANCE
                    // Expedited work runs in the foreground before Android 12
                    if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                        val mainExecutor = executors.mainExecutor as MainThreadExecutor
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
                val future = worker.startWork()
                this.label = 2
                val finished = FutureAwait.awaitResult(future, worker, this)
                if (finished !== suspended) {
                    return finished
                }
                return suspended
            }

            else -> {
                val unit = UnitValue.INSTANCE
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
                    val worker = p1 as Worker_Backup
                    val selection = (p2 as LazyHolder).getValue() as List<*>
                    val belowLimit = ((p3 as LazyHolder).getValue() as List<*>).size < 9
                    this.label = 1
                    val done = CoroutineBuilders.runWithContext(worker.dispatcher, BackupBlock(selection, false, worker, belowLimit, null), this)
                    if ((if (done !== suspended) unit else done) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
