package unnamed;

import kotlin.collections.CollectionsKt;

/** kotlin.collections' size hint for the lists built from an iterable (its size, or 10). */
public final class Collections2 {
    private Collections2() {}

    public static int countOf(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static int initialCapacity(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
