package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's lateinit and equality checks (kotlin.jvm.internal.Intrinsics) under the names the app's classes call. */
public final class CompatUtils {
    private CompatUtils() {}

    public static void throwNotInitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitializedProperty(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static boolean safeEquals(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
