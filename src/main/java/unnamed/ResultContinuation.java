/*
 * Resume point for ChangedKeysFilter.emitChanged. When resumed it stores the result, sets the sign
 * bit of resultState and calls emitChanged again with itself, which continues from the saved
 * state.
 */
package unnamed;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int[] indices;
    public int resultState;
    public final ChangedKeysFilter owner;

    public ResultContinuation(ChangedKeysFilter filter, Continuation continuation) {
        super(continuation);
        this.owner = filter;
    }

    @Override
    public final Object invokeSuspend(Object notificationToken) {
        this.result = notificationToken;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.emitChanged(null, this);
    }
}
