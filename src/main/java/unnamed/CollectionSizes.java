package unnamed;

import kotlin.collections.CollectionsKt;

/** kotlin.collections' size hint for the lists built from an iterable (its size, or 10). */
public final class CollectionSizes {
    private CollectionSizes() {}

    public static int sizeOf(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
