package unnamed;

/** The missing-view thrower of the screens' bind code (Kotlin's NullPointerException helper). */
public final class ErrorUtils {
    private ErrorUtils() {}

    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
