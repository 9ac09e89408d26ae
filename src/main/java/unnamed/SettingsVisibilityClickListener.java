package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Settings;

/**
 * Switches between two settings layouts. Mode 0 shows the primary one; any other mode shows the
 * alternate one.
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
        int mode = this.mode;
        Activity_Settings settings = this.settings;
        switch (mode) {
            case 0:
                SettingsBinding settingsBinding = settings.binding;
                settingsBinding.primaryLayout.setVisibility(View.VISIBLE);
                SettingsBinding settingsBinding2 = settings.binding;
                // GONE rather than INVISIBLE, so the hidden layout takes no space.
                settingsBinding2.alternateLayout.setVisibility(View.GONE);
                return;
            default:
                SettingsBinding settingsBinding3 = settings.binding;
                settingsBinding3.alternateLayout.setVisibility(View.VISIBLE);
                SettingsBinding settingsBinding4 = settings.binding;
                settingsBinding4.primaryLayout.setVisibility(View.GONE);
        }
    }
}
