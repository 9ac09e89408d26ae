/*
 * Checks that App.onCreate turns the THEME integer stored in the SETTINGS preferences into
 * AppCompat's default night mode, by storing each value in turn and calling onCreate again under
 * Robolectric.
 */
package fr.obdalin.mirror;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppThemeTest {

    /** THEME 0 (or none) follows the system, 1 is light, any other value is dark. */
    @Test
    public void onCreateAppliesTheStoredTheme() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric has already created App with no THEME stored, so this checks the no-value
        // case before any value is written.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        int[][] themeToMode = {{1, AppCompatDelegate.MODE_NIGHT_NO}, {0, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM}, {7, AppCompatDelegate.MODE_NIGHT_YES}};
        for (int[] pair : themeToMode) {
            app.getSharedPreferences("SETTINGS", 0).edit().putInt("THEME", pair[0]).commit();
            // onCreate is called again on the same App, which makes it read the value just
            // committed.
            app.onCreate();
            assertEquals("THEME " + pair[0], pair[1], AppCompatDelegate.getDefaultNightMode());
        }
    }
}
