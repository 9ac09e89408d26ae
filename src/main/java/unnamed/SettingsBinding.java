/*
 * Keeps the settings screen's views in final fields that are set only through the constructor. The
 * code that inflates activity_settings must supply each view, and the screen reads them
 * afterwards.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

/** The views of layout activity_settings that the settings screen keeps. */
public final class SettingsBinding {
    public final LinearLayout root;
    public final Spinner themeSpinner;
    public final Spinner languageSpinner;
    public final TextView themeLabel;
    public final TextView languageLabel;
    public final CheckBox nativeErrorsCheckBox;
    public final CheckBox foregroundWarningCheckBox;
    public final CheckBox preserveScrollCheckBox;
    public final EditText logsRetentionInput;
    public final ImageButton notificationsInfoButton;
    public final CheckBox applyThemeCheckBox;
    public final Spinner notificationSpinner;
    public final TextView notificationOptions;
    public final TextView notificationWarning;
    public final TextView notificationExplanation;
    public final MaterialToolbar toolbar;

    /**
     * Many parameters share a type: five TextViews, four CheckBoxes and three Spinners. Swapping
     * two of them still compiles but binds the wrong view. notificationExplanation comes before
     * notificationWarning here, while the fields are declared the other way round.
     */
    public SettingsBinding(LinearLayout root, Spinner themeSpinner, Spinner languageSpinner, TextView themeLabel,
            TextView languageLabel, CheckBox nativeErrorsCheckBox, CheckBox foregroundWarningCheckBox, CheckBox preserveScrollCheckBox,
            EditText logsRetentionInput, ImageButton notificationsInfoButton, CheckBox applyThemeCheckBox, Spinner notificationSpinner,
            TextView notificationOptions, TextView notificationExplanation, TextView notificationWarning, MaterialToolbar toolbar) {
        this.root = root;
        this.themeSpinner = themeSpinner;
        this.languageSpinner = languageSpinner;
        this.themeLabel = themeLabel;
        this.languageLabel = languageLabel;
        this.nativeErrorsCheckBox = nativeErrorsCheckBox;
        this.foregroundWarningCheckBox = foregroundWarningCheckBox;
        this.preserveScrollCheckBox = preserveScrollCheckBox;
        this.logsRetentionInput = logsRetentionInput;
        this.notificationsInfoButton = notificationsInfoButton;
        this.applyThemeCheckBox = applyThemeCheckBox;
        this.notificationSpinner = notificationSpinner;
        this.notificationOptions = notificationOptions;
        // Assigned by name, so the two notification texts land in the right fields despite the
        // different parameter order.
        this.notificationWarning = notificationWarning;
        this.notificationExplanation = notificationExplanation;
        this.toolbar = toolbar;
    }
}
