package unnamed;

import kotlin.coroutines.Continuation;

/** Kotlin's SuspendLambda under another name: see SuspendLambda. */
public abstract class SuspendBlock extends SuspendLambda {
    protected SuspendBlock(int arity, Continuation completion) {
        super(arity, completion);
    }
}
