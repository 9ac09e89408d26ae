package unnamed;

/** Lazy initializers of the screens, by kind: 10 gives the permission checks. */
public final class LazyFactory implements ZeroArgFunction<Object> {
    public final Object target;
    public final int kind;

    public LazyFactory(int kind) {
        this(null, kind);
    }

    public LazyFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object compute() {
        switch (kind) {
            case 10:
                return new SystemChecks();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
