/*
 * Reacts to selections in the settings screen's spinners, and the kind picks which one. Kind 0
 * applies the app language through AppCompatDelegate without writing it here. Kind 1 saves the
 * position under "THEME" and sets the night mode. Any other kind saves the position under
 * "NOTIFICATIONS_TYPE". Both the language path and the notification path refresh the permanent
 * notification using the stored "SHOULD_RUN" flag, which counts as false when unset.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import fr.obdalin.mirror.ui.activities.Activity_Settings;

public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Activity_Settings activity;

    public SettingsSpinnerListener(Activity_Settings activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void onNothingSelectedLanguage(AdapterView adapterView) {
    }

    private final void onNothingSelectedTheme(AdapterView adapterView) {
    }

    private final void onNothingSelectedNotifications(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        SharedPreferences preferences;
        int kind = this.kind;
        Activity_Settings activity = this.activity;
        switch (kind) {
            case 0:
                PreferenceHelper helper = activity.getSettings();
                // Position 0 means no app locale set. Other positions are shifted by one into
                // languageCodes, so the spinner entries must stay aligned with that array.
                if (position == 0) {
                    // Calling getClass() only dereferences helper, so a null helper throws
                    // NullPointerException here. The same check appears on the preferences in the
                    // other branches.
                    helper.getClass();
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
                } else {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(((String[]) helper.languageCodes.getValue())[position - 1]));
                }
                NotificationHelper notificationHelper = new NotificationHelper();
                notificationHelper.updatePermanentNotification(((SharedPreferences) notificationHelper.preferences.getValue()).getBoolean("SHOULD_RUN", false), false);
                // On versions below Android 13, going back to the system language restarts the
                // settings activity in a new task, finishes this one and exits the process. The
                // return after exit(0) is therefore never reached.
                if (position == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent(activity, Activity_Settings.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                    Runtime.getRuntime().exit(0);
                    return;
                }
                return;
            case 1:
                SharedPreferences themePreferences = activity.getSettings().getPreferences();
                themePreferences.getClass();
                SharedPreferences.Editor themeEditor = themePreferences.edit();
                // The raw position is stored, so reordering the theme spinner entries changes what
                // saved values mean.
                themeEditor.putInt("THEME", position);
                themeEditor.apply();
                // Position 0 follows the system, 1 is MODE_NIGHT_NO, and any other position MODE_NIGHT_YES.
                if (position == 0) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    return;
                } else if (position != 1) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    return;
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    return;
                }
            default:
                preferences = activity.getSettings().getPreferences();
                preferences.getClass();
                SharedPreferences.Editor notificationsEditor = preferences.edit();
                // The raw position is stored, so the saved value depends on the order of the
                // spinner entries.
                notificationsEditor.putInt("NOTIFICATIONS_TYPE", position);
                notificationsEditor.apply();
                NotificationHelper notificationHelper2 = new NotificationHelper();
                notificationHelper2.updatePermanentNotification(((SharedPreferences) notificationHelper2.preferences.getValue()).getBoolean("SHOULD_RUN", false), false);
                return;
        }
    }

    /**
     * The switch has no cases, so clearing a selection does nothing for any kind.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
        }
    }
}
