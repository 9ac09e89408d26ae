/*
 * Resume state for a suspended Suspender.collect call. The public fields keep its saved locals and
 * step label. invokeSuspend stores the result, sets label's sign bit, and re-enters collect with
 * this object.
 */
package unnamed;

public final class CollectContinuation extends Continuation2 {
    public Loader L$0;
    public String L$1;
    public String[] L$2;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final Suspender this$0;

    public CollectContinuation(final Suspender owner, final Continuation2 completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Suspender.collect(this.this$0, null, 0, this);
    }
}
