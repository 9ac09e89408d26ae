package unnamed;

import androidx.activity.OnBackPressedCallback;

import fr.obdalin.mirror.ui.activities.Activity_Settings;

/** The settings screen's back handling (kind 6): back and the toolbar's up arrow close the screen. */
public final class BackCallback extends OnBackPressedCallback {
    public final Activity_Settings activity;
    public final int kind;

    public BackCallback(Activity_Settings activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
