package unnamed;

/** The missing-view thrower of the screens' bind code (Kotlin's NullPointerException helper). */
public final class ErrorUtils {
    private ErrorUtils() {}

    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        raise(message);
    }

    public static void throwNullPointer(String message) {
        raise(message);
    }
}
