package unnamed;

/** The throw helpers of Kotlin's Intrinsics under their minified names: f a missing view, t an illegal state. */
public final class v41 {
    private v41() {}

    public static void f(String message) {
        throw new NullPointerException(message);
    }

    public static void t(String message) {
        throw new IllegalStateException(message);
    }
}
