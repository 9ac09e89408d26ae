package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import kotlin.Unit;

/** An observer that hands each new list to an adapter (kind 4: the main screen's task cards). */
public final class IndexedCallback implements Function1<Object, Object> {
    public final int kind;
    public final ListAdapter adapter;

    public IndexedCallback(int kind, ListAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object list) {
        adapter.submitList((List) list);
        return Unit.INSTANCE;
    }
}
