package unnamed;

/** The editor view model's plain state holders (ServerConnectionModel's rangeState … yState): each kind a new LiveData. */
public final class StateFactory implements Factory {
    public final int kind;

    public StateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create() {
        return new LiveValue();
    }
}
