package unnamed;

import kotlin.jvm.functions.Function1;

import android.view.View;

import fr.obdalin.mirror.R;
import fr.obdalin.mirror.ui.activities.Activity_Main;

import kotlin.Unit;

/**
 * The main screen's loading observer: while the list loads, its empty-list text says so; once
 * loaded, the counts observer decides whether the empty text shows.
 */
public final class RefreshCallback implements Function1<Object, Object> {
    public final Activity_Main activity;
    public final boolean isFreshStart;

    public RefreshCallback(Activity_Main activity, boolean isFreshStart) {
        this.activity = activity;
        this.isFreshStart = isFreshStart;
    }

    @Override
    public Object invoke(Object loading) {
        MainBinding binding = activity.binding;
        if (Boolean.TRUE.equals(loading)) {
            binding.emptyText.setText(R.string.main_loading);
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyText.setText(R.string.main_empty);
        }
        return Unit.INSTANCE;
    }
}
