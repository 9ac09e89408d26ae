package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's SuspendLambda for the coroutine bodies written in Java: they declare
 * create(completion, value), the reverse of the runtime's create(value, completion), which hands on.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    protected SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
