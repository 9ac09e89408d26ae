/*
 * A ResultHolder that always reports failure and returns the Payload given to its constructor from
 * getValue.
 */
package unnamed;

public final class FailureHolder implements ResultHolder {

    public final Payload value;

    public FailureHolder(Payload payload) {
        this.value = payload;
    }

    @Override // unnamed.ResultHolder
    public final boolean isSuccess() {
        return false;
    }

    @Override // unnamed.ResultHolder
    public final Payload getValue() {
        return this.value;
    }

}
