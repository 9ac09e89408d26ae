package unnamed;

import android.content.SharedPreferences;

import fr.obdalin.mirror.App;

/** The app's "SETTINGS" shared preferences (THEME, LOGS_*, NOTIFICATIONS_*). */
public final class PreferenceHelper {
    public SharedPreferences getPreferences() {
        return App.instance.getSharedPreferences("SETTINGS", 0);
    }
}
