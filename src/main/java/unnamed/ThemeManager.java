package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/** AppCompat's app-wide night mode, under the name the app's classes use. */
public final class ThemeManager {
    private ThemeManager() {}

    public static void setDefaultNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
