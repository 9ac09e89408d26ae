package unnamed;

/** A data class's running hash with an Int field added, times the multiplier (minified name). */
public final class w01 {
    private w01() {}

    public static int a(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
