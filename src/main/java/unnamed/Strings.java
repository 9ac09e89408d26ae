package unnamed;

/** Kotlin's compiled string helpers (concatenation, data-class hash and toString) under the name the app's classes use. */
public final class Strings {
    private Strings() {}

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** A folder (ending with its separator) and a name in it. */
    public static String join(String folder, String name) {
        return folder + name;
    }

    /** A data class's running hash with a Boolean field added, times the multiplier. */
    public static int hashCombine(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static StringBuilder buildPrefix(int first, int second, String label, String secondLabel, String thirdLabel) {
        return new StringBuilder(label).append(first).append(secondLabel).append(second).append(thirdLabel);
    }

    public static String finishString(StringBuilder builder, String last, String end) {
        return builder.append(last).append(end).toString();
    }
}
