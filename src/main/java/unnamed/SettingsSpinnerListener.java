package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import fr.obdalin.mirror.ui.activities.Activity_Settings;

/**
 * Listener shared by three settings spinners; kind 0 is language, 1 is theme, any other kind is
 * the notification type.
 */
public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Activity_Settings activity;

    public SettingsSpinnerListener(Activity_Settings activity_Settings, int i) {
        this.kind = i;
        this.activity = activity_Settings;
    }

    private final void onNothingSelectedLanguage(AdapterView adapterView) {
    }

    private final void onNothingSelectedTheme(AdapterView adapterView) {
    }

    private final void onNothingSelectedNotifications(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        SharedPreferences preferences;
        int i2 = this.kind;
        Activity_Settings activity_Settings = this.activity;
        switch (i2) {
            case 0:
                int i3 = Activity_Settings.MARKER;
                PreferenceHelper helper = activity_Settings.getSettings();
                // Position 0 means no app locale set. Other positions are shifted by one into
                // languageCodes, so the spinner entries must stay aligned with that array.
                if (i == 0) {
                    helper.getClass();
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
                } else {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(((String[]) helper.languageCodes.getValue())[i - 1]));
                }
                NotificationHelper notificationHelper = new NotificationHelper();
                // Reschedules notifications with the stored SHOULD_RUN flag, which counts as false
                // when absent.
                notificationHelper.schedule(((SharedPreferences) notificationHelper.preferences.getValue()).getBoolean("SHOULD_RUN", false), false);
                // Below API 33, going back to position 0 relaunches this screen in a new task
                // (FLAG_ACTIVITY_NEW_TASK) and ends the process; nothing after exit(0) runs.
                if (i == 0 && Build.VERSION.SDK_INT < 33) {
                    Intent intent = new Intent(activity_Settings, (Class<?>) Activity_Settings.class);
                    intent.addFlags(268435456);
                    activity_Settings.startActivity(intent);
                    activity_Settings.finish();
                    Runtime.getRuntime().exit(0);
                    return;
                }
                return;
            case 1:
                int i4 = Activity_Settings.MARKER;
                SharedPreferences themePreferences = activity_Settings.getSettings().getPreferences();
                themePreferences.getClass();
                SharedPreferences.Editor edit = themePreferences.edit();
                // Stores the raw position, so reordering the theme entries changes what saved
                // values mean.
                edit.putInt("THEME", i);
                edit.apply();
                // Position 0 maps to -1, 1 to 1, and any other position to 2.
                if (i == 0) {
                    AppCompatDelegate.setDefaultNightMode(-1);
                    return;
                } else if (i != 1) {
                    AppCompatDelegate.setDefaultNightMode(2);
                    return;
                } else {
                    AppCompatDelegate.setDefaultNightMode(1);
                    return;
                }
            default:
                int i5 = Activity_Settings.MARKER;
                preferences = activity_Settings.getSettings().getPreferences();
                preferences.getClass();
                SharedPreferences.Editor edit2 = preferences.edit();
                // The raw position is stored before rescheduling, so the reschedule sees the new
                // value.
                edit2.putInt("NOTIFICATIONS_TYPE", i);
                edit2.apply();
                NotificationHelper notificationHelper2 = new NotificationHelper();
                notificationHelper2.schedule(((SharedPreferences) notificationHelper2.preferences.getValue()).getBoolean("SHOULD_RUN", false), false);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // No kind reacts when the selection is cleared.
        switch (this.kind) {
        }
    }
}
