package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Settings;

/**
 * Switches between the notifications info button and its explanation. Mode 0 shows the button;
 * any other mode shows the explanation.
 */
public final class SettingsVisibilityClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity_Settings activity;

    public SettingsVisibilityClickListener(Activity_Settings activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity_Settings activity = this.activity;
        switch (mode) {
            case 0:
                activity.binding.notificationsInfoButton.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the hidden view takes no space.
                activity.binding.notificationExplanation.setVisibility(View.GONE);
                return;
            default:
                activity.binding.notificationExplanation.setVisibility(View.VISIBLE);
                activity.binding.notificationsInfoButton.setVisibility(View.GONE);
        }
    }
}
