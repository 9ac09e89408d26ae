/*
 * Drives the settings, permissions and about screens through their views and checks what each one
 * writes or starts: the SETTINGS preferences, AppCompat's night mode and app locales, runtime
 * permission requests, and intents to system settings, the app store and web pages. Screens are
 * built through open, which records each controller so closeScreens can tear it down and reset
 * AppCompat's process-wide state after every test. System grants are simulated by changing the
 * platform's shadow state while a settings request is out and then returning a cancelled result.
 * The screens must therefore read the grant from the system rather than from the result.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

import androidx.core.os.LocaleListCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.TestTasks;
import unnamed.PermissionsBinding;
import unnamed.SettingsBinding;

/** The settings, permissions and about screens, used as the user uses them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * The same preference file the screens write, read here to check their effect.
     */
    private final SharedPreferences settings = app.getSharedPreferences("SETTINGS", 0);
    /**
     * Every controller built by open, destroyed after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** AppCompat keeps the night mode, the app language and its open screens across tests. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void settingsControlsWriteTheirSettingsAndOpeningWritesNone() {
        ActivityController<Activity_Settings> screen = open(Activity_Settings.class, null);
        idle();
        // Opening the screen alone writes nothing to the preferences.
        assertTrue(settings.getAll().isEmpty());
        SettingsBinding views = screen.get().binding;

        // 7 is stored at once, before the invalid text below arrives.
        views.logsRetentionInput.setText("7");
        // Text that is no number (a paste) keeps the stored value.
        views.logsRetentionInput.setText("1a");
        views.nativeErrorsCheckBox.performClick();
        views.foregroundWarningCheckBox.performClick();
        views.preserveScrollCheckBox.performClick();
        // Still 7, because the invalid text was ignored.
        assertEquals(7, settings.getInt("LOGS_RETENTION", -1));
        assertTrue(settings.getBoolean("LOGS_NATIVE_ERRORS", false));
        // The foreground warning is on by default, so one click stores false.
        assertFalse(settings.getBoolean("LOGS_WARNING_SETFOREGROUND", true));
        assertTrue(settings.getBoolean("LOGS_PRESERVE_SCROLL_POSITION", false));
        views.applyThemeCheckBox.performClick();
        idle();
        assertFalse(settings.getBoolean("NOTIFICATIONS_APPLY_THEME", true));
        views.notificationSpinner.setSelection(2);
        idle();
        // The spinner position, 2, is stored as it is.
        assertEquals(2, settings.getInt("NOTIFICATIONS_TYPE", -1));
        views.languageSpinner.setSelection(2);
        idle();
        // Position 2 of the language list sets the app locales to fr.
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        // The info button shows the explanation in its place; the options text puts it back.
        views.notificationsInfoButton.performClick();
        assertEquals(View.VISIBLE, views.notificationExplanation.getVisibility());
        assertEquals(View.GONE, views.notificationsInfoButton.getVisibility());
        views.notificationOptions.performClick();
        assertEquals(View.GONE, views.notificationExplanation.getVisibility());

        // The theme applies at once (AppCompat then recreates the open screens, left queued here).
        views.themeSpinner.setSelection(2);
        // Runs tasks one at a time, at most 20, stopping once THEME is stored, so the screen
        // recreation it triggers does not run.
        for (int task = 0; task < 20 && !settings.contains("THEME"); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(2, settings.getInt("THEME", -1));
        // Theme position 2 maps to night mode always on.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Up navigation finishes the screen.
        screen.get().onSupportNavigateUp();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void withNotificationsOffTheTypeIsDisabledWithAWarning() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SettingsBinding views = open(Activity_Settings.class, null).get().binding;
        // With notifications off, the type can't be chosen, the warning shows, and the options
        // text is hidden.
        assertFalse(views.notificationSpinner.isEnabled());
        assertEquals(View.VISIBLE, views.notificationWarning.getVisibility());
        assertEquals(View.GONE, views.notificationOptions.getVisibility());
    }

    @Test
    public void theResetScreenClosesTheAppWithoutStorageAndReturnsToMainWithIt() {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        Activity_Permissions refused = permissions(true);
        // Opened in reset mode without access, the screen offers a close button.
        assertEquals(View.VISIBLE, refused.binding.closeButton.getVisibility());
        refused.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(refused.isFinishing());
        // Back in reset mode closes the screen without returning to the main screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity_Permissions screen = permissions(true);
        // The storage switch opens the all-files access settings for this package, and access is
        // granted before the result returns.
        Intent request = grant(screen, screen.binding.storageSwitch, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                () -> allFilesAccess(AppOpsManager.MODE_ALLOWED));
        assertEquals("package:" + app.getPackageName(), request.getDataString());
        assertGranted(screen.binding.storageSwitch);
        // Once access is granted, the next button appears and starts the main screen.
        assertEquals(View.VISIBLE, screen.binding.nextButton.getVisibility());
        screen.binding.nextButton.performClick();
        assertEquals(Activity_Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Opened from the menu, the screen just closes.
        Activity_Permissions fromMenu = permissions(false);
        fromMenu.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(fromMenu.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachPermissionSwitchAsksTheSystemAndShowsTheGrant() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notifications start off, so the notifications switch is not already granted.
        shadowOf(notifications).setNotificationsEnabled(false);
        Activity_Permissions screen = permissions(false);
        PermissionsBinding views = screen.binding;

        // A refusal leaves the switch off.
        grant(screen, views.batterySwitch, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, () -> { });
        assertFalse(views.batterySwitch.isChecked());
        // Battery optimisation is lifted while the request is out, so the returned result turns
        // the switch on.
        Intent battery = grant(screen, views.batterySwitch, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                () -> shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true));
        assertEquals("package:" + app.getPackageName(), battery.getDataString());
        assertGranted(views.batterySwitch);
        // The auto-revoke exemption is granted the same way, through its own settings action.
        grant(screen, views.autoRevokeSwitch, "android.intent.action.AUTO_REVOKE_PERMISSIONS",
                () -> shadowOf(app.getPackageManager()).setAutoRevokeWhitelisted(true));
        assertGranted(views.autoRevokeSwitch);

        // Notifications use a runtime permission request rather than a settings screen.
        views.notificationsSwitch.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        shadowOf(notifications).setNotificationsEnabled(true);
        // Result 0 is PERMISSION_GRANTED, with the grant and enabled notifications already in
        // place.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        assertGranted(views.notificationsSwitch);
    }

    @Test
    public void theAutoStartButtonOpensTheMakersScreenWhereThereIsOne() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // By default the build reports no maker with a known auto-start screen, so its row is
        // hidden.
        assertEquals(View.GONE, permissions(false).binding.accessRow.getVisibility());

        // A maker whose auto-start activity the screen knows, with that activity installed.
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(autoStart);
        Activity_Permissions screen = permissions(false);
        screen.binding.accessButton.performClick();
        assertEquals(autoStart, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsLinks() {
        Activity_About about = open(Activity_About.class, null).get();
        // The version text starts with v.
        assertTrue(about.binding.versionText.getText().toString().startsWith("v"));

        TextView credits = about.binding.creditsLink1;
        Spanned text = (Spanned) credits.getText();
        // Clicks the first link in the credits text, which must be a spanned string.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(credits);
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Opened as a view of a secure web address.
        assertTrue(opened.getDataString().startsWith("https://"));

        about.binding.storeImage.performClick();
        // The store image opens the store page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
        about.onSupportNavigateUp();
        assertTrue(about.isFinishing());
    }

    /** Turns the switch on, checks the settings screen it opens, and returns from it after grant ran. */
    private static Intent grant(Activity screen, CompoundButton toggle, String action, Runnable grant) {
        toggle.performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, request.getAction());
        grant.run();
        // The result is always cancelled, so the grant can show only through the state the grant
        // step changed.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        return request;
    }

    /**
     * A granted switch is on and can no longer be clicked, so it can't be turned off from this
     * screen.
     */
    private static void assertGranted(CompoundButton toggle) {
        assertTrue(toggle.isChecked());
        assertFalse(toggle.isClickable());
    }

    /**
     * RESET marks the screen as opened in place of the main screen rather than from its menu.
     */
    private Activity_Permissions permissions(boolean reset) {
        return open(Activity_Permissions.class, new Intent(app, Activity_Permissions.class).putExtra("RESET", reset)).get();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs create, start and resume; the controller is then recorded for teardown.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen;
    }

    private void allFilesAccess(int mode) {
        TestTasks.storageAccess(mode);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
