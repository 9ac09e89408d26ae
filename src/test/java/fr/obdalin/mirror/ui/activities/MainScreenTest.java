/*
 * Checks two start-up behaviours of Activity_Main. With all-files access refused, it starts the
 * permissions screen in its reset mode and finishes. With access granted, it judges the battery
 * from a sticky battery broadcast and warns on screen while the level is low and the device is not
 * charging. Each test sets the access mode first, builds the screen, then sends battery intents
 * and searches the window's views for the warning text.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void withoutStorageAccessTheMainScreenHandsOverToPermissions() {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Permissions.class.getName(), next.getComponent().getClassName());
        // RESET true asks the permissions screen to go on to the main screen once access is
        // granted.
        assertTrue(next.getBooleanExtra("RESET", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void lowBatteryWarnsUnlessCharging() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        String warning = main.getString(R.string.ui_text_60);

        // Level 15 on a scale of 100, that is 15 percent, while discharging.
        main.sendStickyBroadcast(battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertFalse(Activity_Main.checkBatteryLevel(main));
        // The warning is posted to the main looper, so it is run before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main.getWindow().getDecorView(), warning));

        main.sendStickyBroadcast(battery(15, BatteryManager.BATTERY_STATUS_CHARGING));
        // The same level passes while charging.
        assertTrue(Activity_Main.checkBatteryLevel(main));
    }

    /** Sets all-files access as the system settings screen would. */
    private static void allFilesAccess(int mode) {
        TestTasks.storageAccess(mode);
    }

    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /**
     * Depth-first search for a TextView with exactly this text; a matching view counts only if it
     * and its ancestors are visible, and a hidden match does not stop the search of the rest of
     * the tree.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
