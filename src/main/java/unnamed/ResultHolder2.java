package unnamed;

/**
 * Failure-side holder: isSuccess is always false, and the payload is returned as given.
 */
public final class ResultHolder2 implements ResultHolder {

    public final Payload value;

    public ResultHolder2(Payload payload) {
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
