package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SqlDriverAdapter owner;

    public SuspendContinuation(SqlDriverAdapter owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    // Stores the result, marks the call as resumed and re-enters the suspending function.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks the call as resumed; the lower label bits are kept for execute to
        // read.
        label |= 0x80000000;
        owner.execute(null, this);
        return CoroutineSignals.COROUTINE_SUSPENDED;
    }
}
