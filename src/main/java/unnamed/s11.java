package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's SuspendLambda under its minified name, whose bodies declare l (create) and o
 * (invokeSuspend): see SuspendLambda.
 */
public abstract class s11 extends SuspendLambda {
    protected s11(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract Continuation<Object> l(Continuation<Object> completion, Object value);

    public abstract Object o(Object result);

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return l(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return o(result);
    }
}
