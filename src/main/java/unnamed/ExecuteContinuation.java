/*
 * Continuation used by Suspender.execute: on resume it stores the result, sets the sign bit of
 * label and calls execute again with itself.
 */
package unnamed;

public final class ExecuteContinuation extends Continuation2 {
    public Object result1;
    public Object result;
    public int label;
    public final Suspender owner;

    public ExecuteContinuation(Suspender owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }


    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Suspender.execute(this.owner, null, this);
    }
}
