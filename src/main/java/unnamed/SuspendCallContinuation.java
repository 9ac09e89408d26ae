/*
 * Continuation for a suspend call into Suspender.yield. On resumption it stores the result and
 * sets the sign bit of label so yield can tell a resume from a first call. It then calls yield
 * again with itself.
 */
package unnamed;

public final class SuspendCallContinuation extends BaseContinuation {

    public SuspendState state;
    public Object result;
    public int label;
    public final Suspender suspender;

    public SuspendCallContinuation(Suspender suspender, BaseContinuation continuation) {
        super(continuation);
        this.suspender = suspender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Suspender.yield(this.suspender, this);
    }
}
