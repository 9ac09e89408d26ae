/*
 * Runs one of four resumable suspend bodies chosen by kind, each a state machine on label. invoke
 * makes a fresh copy through create, which stores the scope or collector in secondArg, and then
 * starts it with invokeSuspendRaw(Unit). Before a body calls a suspending helper with this as the
 * continuation, it saves what it needs into firstArg or secondArg and sets label. When it resumes,
 * invokeSuspendRaw is entered again with the helper's result and continues at the branch for that
 * label. Kinds 0, 1 and 2 run their own bodies, and any other kind runs the foreground branch.
 */
package unnamed

import android.content.Context
import fr.obdalin.mirror.ui.activities.Activity_Main
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Several suspend lambda bodies sharing one class; [kind] selects the body run by [invokeSuspendRaw].
 */
class SuspendWorkerTask : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * kind decides what each field holds. Kind 3 fills all four fields in its constructor. The
     * other kinds receive secondArg from create.
     */
    @JvmField
    val kind: Int
    /**
     * Kind 0 leaves this null until its first run stores the ir0 there. Kinds 1 to 3 get it from
     * their constructors, and create copies it into each new task.
     */
    @JvmField
    var firstArg: Any? = null
    /**
     * Holds the value given to create, which is the scope or, for kind 2, the o00 collector. Kind
     * 3 holds its settings here instead. Kind 1 overwrites it with the si before suspending, and
     * kind 2 clears it before its final collection.
     */
    @JvmField
    var secondArg: Any? = null
    /**
     * Set once by each constructor and read back by create. It holds the Activity_Main for kind 0,
     * the si for kind 1, the id array for kind 2 and the kb1 for kind 3.
     */
    @JvmField
    val thirdArg: Any?
    @JvmField
    val fourthArg: Any?
    @JvmField
    var label = 0

    // Kind 3 constructor.
    constructor(context: ef0, settings: yb1, starter: kb1, foreground: Context, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 3
        firstArg = context
        secondArg = settings
        thirdArg = starter
        fourthArg = foreground
    }

    // Kind 0 constructor.
    constructor(activity: Activity_Main, async: Callback, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 0
        thirdArg = activity
        fourthArg = async
    }

    // Constructor for kinds 1 and 2.
    constructor(first: Any?, third: Any?, fourth: Serializable?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        // The kind is taken as given. create passes only 1 or 2 here, and secondArg stays null
        // until create sets it.
        this.kind = kind
        firstArg = first
        thirdArg = third
        fourthArg = fourth
    }

    /**
     * p0 is the receiver and p1 the completion. The receiver is cast to CoroutineScope, except for
     * kind 2, where it is cast to o00. This instance only serves as a template: each call runs a
     * new copy that starts at label 0.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> return (create(p1 as Continuation<Any?>, p0 as CoroutineScope) as SuspendWorkerTask).invokeSuspendRaw(unit)
            1 -> return (create(p1 as Continuation<Any?>, p0 as CoroutineScope) as SuspendWorkerTask).invokeSuspendRaw(unit)
            // For kind 2 the result of invokeSuspendRaw is discarded, and the caller always receives
            // COROUTINE_SUSPENDED.
            2 -> {
                (create(p1 as Continuation<Any?>, p0 as o00) as SuspendWorkerTask).invokeSuspendRaw(unit)
                return COROUTINE_SUSPENDED
            }
            else -> return (create(p1 as Continuation<Any?>, p0 as CoroutineScope) as SuspendWorkerTask).invokeSuspendRaw(unit)
        }
    }

    /**
     * Any kind other than 0, 1 or 2 produces a kind 3 task that ignores value and copies the
     * stored settings.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (kind) {
            0 -> {
                val task = SuspendWorkerTask(thirdArg as Activity_Main, fourthArg as Callback, completion)
                task.secondArg = value
                return task
            }
            1 -> {
                val task = SuspendWorkerTask(firstArg as au0, thirdArg as si, fourthArg as BackupFileTask, completion, 1)
                task.secondArg = value
                return task
            }
            2 -> {
                val task = SuspendWorkerTask(firstArg as g51, thirdArg as IntArray, fourthArg as Array<String>, completion, 2)
                task.secondArg = value
                return task
            }
            else -> return SuspendWorkerTask(firstArg as ef0, secondArg as yb1, thirdArg as kb1, fourthArg as Context, completion)
        }
    }

    /**
     * Label 0 is the first entry, and higher labels resume after the matching suspension with
     * value as that call's result. throwOnFailure rethrows a failed result before it is used.
     */
    override fun invokeSuspendRaw(value: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = thirdArg as Activity_Main
                val scope = secondArg as CoroutineScope
                val suspended = COROUTINE_SUSPENDED
                val launched: ir0
                val pairs: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, the ir0 saved before suspending is read back, and value is the
                    // list returned by the BackupFileTask.
                    launched = firstArg as ir0
                    throwOnFailure(value)
                    pairs = value
                } else {
                    throwOnFailure(value)
                    // If the check on the activity fails, nothing is loaded and the body ends at
                    // once.
                    if (!Activity_Main.check(activity)) {
                        return Unit
                    }
                    launched = ir0()
                    val viewModel = activity.getViewModel()
                    val async = fourthArg as Callback
                    // Locals do not survive a return of COROUTINE_SUSPENDED, so the scope and flag
                    // holder are stored in fields and label 1 tells the next entry to read them
                    // back.
                    secondArg = scope
                    firstArg = launched
                    label = 1
                    val repository = viewModel.repository
                    pairs = CoroutineLauncher.withContext(repository.dispatcher, BackupFileTask(repository, async, null, 13), this)
                    if (pairs === suspended) {
                        return suspended
                    }
                }
                // Every item's enabled flag is applied to the activity. launched.b is set once any
                // item is enabled, so items (a off, b on) end with true, while an empty list never
                // touches it.
                for (pair in pairs as Iterable<ItemState>) {
                    he1.m(scope.j())
                    val launch = pair.enabled
                    if (launch) {
                        launched.b = true
                    }
                    activity.with(pair.id, launch, false)
                }
                Activity_Main.refreshState(activity, launched.b)
                return Unit
            }

            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val continuation: Continuation<Any?>
                val result: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    continuation = secondArg as Continuation<Any?>
                    throwOnFailure(value)
                    result = value
                } else {
                    throwOnFailure(value)
                    // The context for the BackupFileTask is built from an element of the calling
                    // scope's context, a p41 made from that element, and an m31 element carrying
                    // repository.i.
                    val interceptor = (secondArg as CoroutineScope).j().v(ix.c) as xp
                    val repository = firstArg as au0
                    val transaction = p41(interceptor)
                    val transactionContext = ru0.H(interceptor as q, transaction)
                    val transactionId = repository.i
                    val context = transactionContext.r(m31(transactionContext, transactionId))
                    continuation = thirdArg as si
                    val task = fourthArg as BackupFileTask
                    secondArg = continuation
                    label = 1
                    result = CoroutineLauncher.withContext(context, task, this)
                    if (result === suspended) {
                        return suspended
                    }
                }
                // The direct path and the resumed path both end here, handing the task's result to
                // the saved si.
                continuation.d(result)
                return Unit
            }

            2 -> {
                val launchingIds = thirdArg as IntArray
                val suspender = firstArg as g51
                val suspended = COROUTINE_SUSPENDED
                val failure: Throwable
                // Label 3 resumes after the collection call. Any outcome, including normal
                // completion, which throws sj, becomes a Throwable so the counts are released
                // below before it is rethrown.
                if (label == 3) {
                    failure = try {
                        throwOnFailure(value)
                        throw sj()
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    val collector: o00
                    var needsSync = false
                    var syncContext: Any? = null
                    when (label) {
                        0 -> {
                            throwOnFailure(value)
                            collector = secondArg as o00
                            val states = suspender.h
                            val lock = states.a
                            lock.lock()
                            // Count the observers per id under the lock; undone below when collecting fails.
                            val shouldSync = try {
                                var added = false
                                for (id in launchingIds) {
                                    // The count is incremented after the comparison, so an id is
                                    // newly added only when its count was 0. For ids [4, 4], the
                                    // first pass sees 0 and sets states.d, and the second sees 1
                                    // and does not.
                                    if (states.b[id]++ == 0L) {
                                        states.d = true
                                        added = true
                                    }
                                }
                                // A sync is needed when a new id appeared or either flag was
                                // already set.
                                added || states.d || states.f
                            } finally {
                                lock.unlock()
                            }
                            if (shouldSync) {
                                val database = suspender.a
                                secondArg = collector
                                label = 1
                                // Suspends at label 1, and the result is the context later used to
                                // run the SuspendBlock.
                                syncContext = rh0.invokeSuspendRaw(database, false, this)
                                if (syncContext === suspended) {
                                    return suspended
                                }
                                needsSync = true
                            }
                        }
                        1 -> {
                            collector = secondArg as o00
                            throwOnFailure(value)
                            syncContext = value
                            needsSync = true
                        }
                        // Label 2 means the SuspendBlock step has already finished, so collection
                        // comes next.
                        2 -> {
                            collector = secondArg as o00
                            throwOnFailure(value)
                        }
                        else -> {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                    }
                    // SuspendBlock code 11 runs in the sync context before collection starts. It
                    // is skipped when no sync was needed.
                    if (needsSync) {
                        val context = syncContext as up
                        val block = SuspendBlock(suspender, null, 11)
                        secondArg = collector
                        label = 2
                        if (CoroutineLauncher.withContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                    failure = try {
                        val ref = kr0()
                        val stateFlow = suspender.i
                        val observer = z41(ref, collector, fourthArg as Array<String>, launchingIds)
                        // The collector now lives in the z41 observer, so it is not kept for the
                        // resume at label 3.
                        secondArg = null
                        label = 3
                        // This path always returns COROUTINE_SUSPENDED. Only a throw while
                        // building or registering the observer falls through to the cleanup.
                        stateFlow.a(observer, this)
                        return suspended
                    } catch (e: Throwable) {
                        e
                    }
                }
                val states = suspender.h
                val lock = states.a
                lock.lock()
                try {
                    for (id in launchingIds) {
                        // Undoes the counting from label 0: an id whose count drops from 1 to 0 is
                        // no longer observed, so states.d is set again.
                        if (states.b[id]-- == 1L) {
                            states.d = true
                        }
                    }
                } finally {
                    lock.unlock()
                }
                throw failure
            }

            else -> {
                val settings = secondArg as yb1
                val context = firstArg as ef0
                val suspended = COROUTINE_SUSPENDED
                val infoResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        // Label 2 resumes after the foreground request, and its result becomes the
                        // task's result unchanged.
                        if (label == 2) {
                            throwOnFailure(value)
                            return value
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                    infoResult = value
                } else {
                    throwOnFailure(value)
                    val future = context.a()
                    label = 1
                    // vc1.a waits on the future from context.a() and yields the foreground info,
                    // possibly after suspending at label 1.
                    infoResult = vc1.a(future, context, this)
                    if (infoResult === suspended) {
                        return suspended
                    }
                }
                // A null info throws, and the message includes settings.c.
                val info = infoResult as u10?
                if (info == null) {
                    throw IllegalStateException(hm0.j(StringBuilder("Worker was marked important ("), settings.c,
                            ") but did not provide ForegroundInfo"))
                }
                ix.n()
                val starter = thirdArg as kb1
                val foreground = fourthArg as Context
                val id = context.b.a
                // jb1 is submitted to the starter's executor under the name setForegroundAsync.
                // Its future is awaited through h61.c at label 2, and a value available without
                // suspending is returned directly.
                val executor = starter.a.a as ix0
                val task = jb1(starter, id, info, foreground)
                val future = h61.q(xe0(executor, "setForegroundAsync", task, 1))
                label = 2
                return h61.c(future, this)
            }
        }
    }
}
