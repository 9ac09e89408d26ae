package unnamed;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import kotlin.Unit;

/** An observer that hands each new list to an adapter (kind 4: the main screen's task cards). */
public final class IndexedCallback implements Transformer {
    public final int kind;
    public final ListAdapter adapter;

    public IndexedCallback(int kind, ListAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public Object transform(Object list) {
        adapter.submitList((List) list);
        return Unit.INSTANCE;
    }
}
