package unnamed;

import kotlin.coroutines.Continuation;

/** Kotlin's SuspendLambda under another name: see SuspendLambda. */
public abstract class SuspendBlockBase extends SuspendLambda {
    protected SuspendBlockBase(int arity, Continuation completion) {
        super(arity, completion);
    }
}
