package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import fr.obdalin.mirror.ui.activities.Activity_Settings;

/**
 * The settings screen's check boxes: kind 0 logs native error messages, 1 logs a warning when the
 * worker cannot run in the foreground, 2 keeps the logs' scroll position, 3 applies the app theme
 * to notifications (and refreshes them).
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity_Settings activity;
    public final int kind;

    public CheckChangeListener(Activity_Settings activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        String key;
        switch (kind) {
            case 0:
                key = "LOGS_NATIVE_ERRORS";
                break;
            case 1:
                key = "LOGS_WARNING_SETFOREGROUND";
                break;
            case 2:
                key = "LOGS_PRESERVE_SCROLL_POSITION";
                break;
            default:
                key = "NOTIFICATIONS_APPLY_THEME";
                break;
        }
        activity.getSettings().getPreferences().edit().putBoolean(key, checked).apply();
        if (kind == 3) {
            NotificationHelper notificationHelper = new NotificationHelper();
            notificationHelper.updatePermanentNotification(((SharedPreferences) notificationHelper.preferences.getValue()).getBoolean("SHOULD_RUN", false), false);
        }
    }
}
