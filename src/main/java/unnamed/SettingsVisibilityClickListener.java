package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Settings;

/**
 * Switches between the notifications info button and its explanation. Mode 0 shows the button;
 * any other mode shows the explanation.
 */
public final class SettingsVisibilityClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity_Settings settings;

    public SettingsVisibilityClickListener(Activity_Settings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        Activity_Settings settings = this.settings;
        switch (mode) {
            case 0:
                settings.binding.notificationsInfoButton.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the hidden view takes no space.
                settings.binding.notificationExplanation.setVisibility(View.GONE);
                return;
            default:
                settings.binding.notificationExplanation.setVisibility(View.VISIBLE);
                settings.binding.notificationsInfoButton.setVisibility(View.GONE);
        }
    }
}
