package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's "SETTINGS" shared preferences (THEME, LOGS_*, NOTIFICATIONS_*), with the lists the
 * settings screen shows: theme and language names (position 0 is the system entry in both), the
 * two-letter language codes behind language positions 1.., and the spinner icons' tints.
 */
public final class PreferenceHelper {
    public final Lazy<String[]> themeNames = LazyKt.lazy(() -> resources().getStringArray(R.array.settings_theme_names));
    public final Lazy<String[]> languageNames = LazyKt.lazy(() -> resources().getStringArray(R.array.settings_language_names));
    public final Lazy<String[]> languageCodes = LazyKt.lazy(() -> resources().getStringArray(R.array.settings_language_codes));
    public final Integer systemIconTint = ContextCompat.getColor(App.instance, R.color.settings_icon_tint_system);
    public final int secondIconTint = ContextCompat.getColor(App.instance, R.color.settings_icon_tint_second);
    public final int defaultIconTint = ContextCompat.getColor(App.instance, R.color.settings_icon_tint_default);

    public SharedPreferences getPreferences() {
        return App.instance.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    }

    /** The notification type (spinner position; 0 = none), read by the settings screen. */
    public int getNotificationType() {
        return getPreferences().getInt("NOTIFICATIONS_TYPE", 0);
    }

    private static Resources resources() {
        return App.instance.getResources();
    }
}
