package unnamed;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

/** AppCompat's app-wide night mode and per-app languages, under the names the app's classes use. */
public final class ThemeManager {
    private ThemeManager() {}

    public static void setDefaultNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static void setLocales(LocaleListCompat locales) {
        AppCompatDelegate.setApplicationLocales(locales);
    }

    public static LocaleListCompat current() {
        return AppCompatDelegate.getApplicationLocales();
    }
}
