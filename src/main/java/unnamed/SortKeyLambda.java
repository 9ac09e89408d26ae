package unnamed;

import kotlin.jvm.functions.Function1;

/** The order of a listing, by kind: 5 sorts the explorer's entries by their name, ignoring case. */
public final class SortKeyLambda implements Function1<Object, Comparable<?>> {
    public final int kind;

    public SortKeyLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(Object item) {
        return ((ExplorerEntry) item).name.toLowerCase(java.util.Locale.ROOT);
    }
}
