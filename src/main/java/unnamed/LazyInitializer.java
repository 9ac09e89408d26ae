package unnamed;

/** Lazy initializers by kind: 11 gives the settings screen's PreferenceHelper. */
public final class LazyInitializer implements ZeroArgFunction<Object> {
    public final Object target;
    public final int kind;

    public LazyInitializer(int kind) {
        this(null, kind);
    }

    public LazyInitializer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object compute() {
        switch (kind) {
            case 11:
                return new PreferenceHelper();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
