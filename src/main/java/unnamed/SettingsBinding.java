package unnamed;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of layout activity_settings that the settings screen keeps. The screen's classes read
 * some views under two names: the language spinner is also primarySpinner (language listener and
 * selection), the theme spinner secondarySpinner, the notification-type spinner
 * notificationSwitch (disabled when the system's notifications are off), and the info button and explanation text are the primary and alternate views
 * that the info toggle swaps.
 */
public final class SettingsBinding {
    public final LinearLayout root;
    public final Spinner themeSpinner;
    public final Spinner languageSpinner;
    public final Spinner primarySpinner;
    public final Spinner secondarySpinner;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final CheckBox firstSwitch;
    public final CheckBox secondSwitch;
    public final CheckBox thirdSwitch;
    public final EditText logsRetentionInput;
    public final ImageButton actionButton;
    public final CheckBox fourthSwitch;
    public final Spinner notificationSwitch;
    public final Spinner notificationSpinner;
    public final TextView notificationOptions;
    public final TextView notificationWarning;
    public final ImageButton primaryLayout;
    public final TextView alternateLayout;
    public final MaterialToolbar toolbar;

    public SettingsBinding(LinearLayout root, Spinner themeSpinner, Spinner languageSpinner, TextView themeLabel,
            TextView languageLabel, CheckBox nativeErrorsCheckBox, CheckBox foregroundWarningCheckBox, CheckBox preserveScrollCheckBox,
            EditText logsRetentionInput, ImageButton notificationsInfoButton, CheckBox applyThemeCheckBox, Spinner notificationSpinner,
            TextView notificationOptions, TextView explanation, TextView notificationWarning, MaterialToolbar toolbar) {
        this.root = root;
        this.themeSpinner = themeSpinner;
        this.languageSpinner = languageSpinner;
        this.primarySpinner = languageSpinner;
        this.secondarySpinner = themeSpinner;
        this.firstLabel = themeLabel;
        this.secondLabel = languageLabel;
        this.firstSwitch = nativeErrorsCheckBox;
        this.secondSwitch = foregroundWarningCheckBox;
        this.thirdSwitch = preserveScrollCheckBox;
        this.logsRetentionInput = logsRetentionInput;
        this.actionButton = notificationsInfoButton;
        this.fourthSwitch = applyThemeCheckBox;
        this.notificationSwitch = notificationSpinner;
        this.notificationSpinner = notificationSpinner;
        this.notificationOptions = notificationOptions;
        this.notificationWarning = notificationWarning;
        this.primaryLayout = notificationsInfoButton;
        this.alternateLayout = explanation;
        this.toolbar = toolbar;
    }
}
