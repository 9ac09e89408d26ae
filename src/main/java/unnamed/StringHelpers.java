package unnamed;

/** Steps of the data classes' hashCode and toString. */
public final class StringHelpers {
    private StringHelpers() {}

    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** "label1" + first + "label2" + second + "label3", ready for the next fields. */
    public static StringBuilder startDescription(int first, int second, String label1, String label2, String label3) {
        return new StringBuilder(label1).append(first).append(label2).append(second).append(label3);
    }
}
