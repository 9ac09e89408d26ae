/*
 * Runs one of two coroutine bodies, chosen by state. invoke calls create, which builds a fresh
 * BackupTaskCoroutine that holds this instance's data and state and keeps the scope as its owner,
 * and then runs that coroutine's invokeSuspend. State 6 dispatches a LifecycleContextBinding to
 * its lifecycle holder once the lifecycle has reached INITIALIZED, and otherwise cancels the
 * scope's job. State 10 starts a shared block on a background context tied to the caller's job and
 * waits on a deferred before returning a result. Every other state throws IllegalStateException in
 * all three methods.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * The library bodies R8 merged into BackupTaskCoroutine: state 6 is androidx.lifecycle's
 * LifecycleCoroutineScope registration (lifecycle-runtime-ktx), state 10 kotlinx.coroutines'
 * runBlocking. The real libraries supply them and this file stays out of the compile.
 */
public final class BackupTaskCoroutineLib extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction; only 6 and 10 lead anywhere other than an IllegalStateException.
     */
    public final int state;
    /**
     * Holds the receiver given to create; invokeSuspend reads it back as the CoroutineScope.
     */
    public Object owner;
    /**
     * A LifecycleContextBinding for state 6 and a Function2 action for state 10; the casts below
     * depend on this pairing.
     */
    public final Object data;

    public BackupTaskCoroutineLib(Object data, Continuation completion, int state) {
        super(2, completion);
        this.state = state;
        this.data = data;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        var invokeUnit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation cont = (Continuation) p2;
        switch (state) {
            // State 6 ignores the body's result and always reports Unit.
            case 6:
                ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
                return invokeUnit;
            case 10:
                // State 10 returns the body's result to the caller unchanged.
                return ((BackupTaskCoroutine) create(cont, scope)).invokeSuspend(invokeUnit);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object receiver) {
        var cont = continuation;
        var _this = data;
        switch (state) {
            case 6:
                // Each created coroutine has the same data and state, with the receiver as its
                // owner, so its invokeSuspend can find the scope.
                BackupTaskCoroutine anonCoroutineHandler = new BackupTaskCoroutine(((LifecycleContextBinding) _this), cont, 6);
                anonCoroutineHandler.owner = receiver;
                return anonCoroutineHandler;
            case 10:
                anonCoroutineHandler = new BackupTaskCoroutine(((Function2) _this), cont, 10);
                anonCoroutineHandler.owner = receiver;
                return anonCoroutineHandler;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        var copyRaw = Unit.INSTANCE;
        var _this2 = data;
        switch (state) {
                case 6: {
                    AppUtils.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) owner;
                    var binding = (LifecycleContextBinding) _this2;
                    LifecycleRegistryHolder lifecycle = binding.lifecycle;
                    // States at or after INITIALIZED in compareTo order dispatch the binding; any
                    // earlier state cancels the scope's job with no cause.
                    if (lifecycle.currentState.compareTo(LifecycleState.INITIALIZED) >= 0)
                        lifecycle.dispatch(binding);
                    else
                        JobKt.cancel(scope.getContext(), null);
                    return copyRaw;
                }
                case 10: {
                    AppUtils.throwOnFailure(result);
                    CoroutineScope2 type = ((CoroutineScope) owner).getContext();
                    var key = JobKey.key;
                    Element job = type.get(key);
                    // getClass() throws NullPointerException when the context has no element under
                    // the job key, so the cast on the next line never receives null.
                    job.getClass();
                    JobElement jobElement = (JobElement) job;
                    Deferred associatedJob = new DeferredCoroutine(true);
                    // The loop below only runs while this deferred's state is still Incomplete.
                    associatedJob.complete(null);
                    var action = (Function2) _this2;
                    SharedSuspendBlock block = new SharedSuspendBlock(associatedJob, action, null, 9);
                    CoroutineScope2 backgroundContext = ContextUtils.newContext(Dispatchers.DEFAULT, jobElement, true);
                    CoroutineDispatcher confinedDispatcher = UnconfinedHolder.instance;
                    // The unconfined dispatcher is added only when the background context is not
                    // that dispatcher and has no element under the job key; in every other case
                    // the context is used as it is.
                    CoroutineScope2 startContext = backgroundContext != confinedDispatcher && backgroundContext.get(key) == null
                            ? backgroundContext.plus(confinedDispatcher) : backgroundContext;
                    AbstractCoroutine continuation = new Deferred2(startContext, true);
                    // With UNDISPATCHED, the block runs on the current thread until it first
                    // suspends.
                    continuation.start(CoroutineStart.UNDISPATCHED, continuation, block);
                    Object jobResult;
                    // Block until the job completes, retrying when interrupted
                    while (associatedJob.getState() instanceof Incomplete) {
                        try {
                            if (false) throw ((InterruptedException) null);
                            // On InterruptedException the loop checks the state again and retries;
                            // the first call that returns normally ends the method with its
                            // result.
                            jobResult = BuildersKt.runCoroutine(jobElement, new TaskCoroutine(associatedJob, null, 10));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return jobResult;
                    }
                    // After the loop, a Result2 state rethrows its exception, and any other
                    // completed state is unwrapped by resultOf.
                    Object finalState = associatedJob.getState();
                    if (!(finalState instanceof Incomplete)) {
                        if (finalState instanceof Result2) {
                            throw ((Result2) finalState).exception;
                        }
                        jobResult = BuildersKt.resultOf(finalState);
                    } else {
                        throw new IllegalStateException("This job has not completed yet");
                        jobResult = null;
                    }
                    return jobResult;
                }
            default:
                throw new IllegalStateException();
        }
    }
}
