package unnamed;

/**
 * Throw helpers in the shape of Kotlin's Intrinsics: each one always throws. The callers follow
 * the call with a return the compiler needs.
 */
public final class FtpFileFilterHelper {
    private FtpFileFilterHelper() {}

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** The connection form's missing-view thrower, under the name it calls. */
    public static void setAndValidateMaxFreeTokens(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
