/*
 * Resumes a suspended awaitResult call on its ResultSink owner. invokeSuspend stores the resumed
 * value and flags label, then calls awaitResult again with this continuation. It passes a
 * suspension marker through unchanged and wraps any other result in a ResultValue.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineContinuation extends Continuation2 {


    public final ResultSink owner;
    public int label;
    public Object result;

    public CoroutineContinuation(ResultSink resultSink, Continuation2 continuation2) {
        super(continuation2);
        this.owner = resultSink;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The highest bit of label is set before awaitResult is called again with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        Object objAwaitResult = this.owner.awaitResult(null, 0, 0L, this);
        return objAwaitResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objAwaitResult : new ResultValue(objAwaitResult);
    }
}
