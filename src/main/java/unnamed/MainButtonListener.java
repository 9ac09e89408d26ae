package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Main;

/**
 * The main screen's tip buttons: kind 0 dismisses the edit tip, kind 1 the group tip, for good
 * (their "SETTINGS" flags EDIT_MODE_TIP and GROUP_LAUNCH_TIP, which default to true); the tip bar
 * hides once no tip is left.
 */
public final class MainButtonListener implements View.OnClickListener {
    public final Activity_Main activity;
    public final int kind;

    public MainButtonListener(Activity_Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper preferences = (PreferenceHelper) activity.preferencesLazy.getValue();
        preferences.getPreferences().edit().putBoolean(kind == 0 ? "EDIT_MODE_TIP" : "GROUP_LAUNCH_TIP", false).apply();
        view.setVisibility(View.GONE);
        MainBinding binding = activity.binding;
        if (binding.editTipButton.getVisibility() != View.VISIBLE && binding.groupTipButton.getVisibility() != View.VISIBLE) {
            binding.tipLayout.setVisibility(View.GONE);
        }
    }
}
