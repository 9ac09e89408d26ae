package unnamed;

/** Steps of the data classes' hashCode chains: add a field's hash, then multiply. */
public final class HashHelpers {
    private HashHelpers() {}

    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int mixLong(int hash, long value, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
