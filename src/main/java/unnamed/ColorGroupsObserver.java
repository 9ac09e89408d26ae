/*
 * Replaces the contents of a spinner adapter with each new list of entries it is handed.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.List;

import fr.obdalin.mirror.ui.activities.Activity_Main;

import kotlin.Unit;

/** The main screen's observer of its colour groups: refills the toolbar spinner's adapter. */
public final class ColorGroupsObserver implements Function1<Object, Object> {
    public final ColoredArrayAdapter adapter;
    public final int kind;
    public final Activity_Main activity;

    public ColorGroupsObserver(ColoredArrayAdapter adapter, int kind, Activity_Main activity) {
        this.adapter = adapter;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object groups) {
        adapter.clear();
        // groups must be a List of SpinnerEntry; clearing first means the adapter shows only the
        // latest list, never old and new entries together.
        adapter.addAll((List<SpinnerEntry>) groups);
        return Unit.INSTANCE;
    }
}
