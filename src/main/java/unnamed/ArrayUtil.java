package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

/** kotlin.collections' array helpers under the name their callers use (element first for contains and indexOf). */
public final class ArrayUtil {
    private ArrayUtil() {}

    public static List<Integer> toList(int[] array) {
        return ArraysKt.toList(array);
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }

    public static <T> Set<T> toSet(T[] array) {
        return ArraysKt.toSet(array);
    }

    public static <T> boolean contains(T element, T[] array) {
        return ArraysKt.contains(array, element);
    }

    public static <T> int indexOf(T element, T[] array) {
        return ArraysKt.indexOf(array, element);
    }
}
