/*
 * Builds the settings screen from stored preferences and the inflated layout. When the instance is
 * constructed, each preference is read once into a final field, so later changes to the stored
 * values do not show up in these fields. onCreate inflates the layout and binds every required
 * view; binding throws if any view is absent. It then sets the toolbar and back handling, fills
 * the theme and language spinners with icon items, and starts several SettingsBindingCoroutine
 * variants on the lifecycle scope. Variant 0 runs only on a first creation, and every other
 * variant runs on each creation.
 */
package fr.obdalin.mirror.ui.activities;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.BackCallback;
import unnamed.CoroutineLauncher;
import unnamed.IconSpinnerAdapter;
import unnamed.LazyInitializer;
import unnamed.PreferenceHelper;
import unnamed.SettingsBinding;
import unnamed.SettingsBindingCoroutine;
import unnamed.SpinnerItem;

public final class Activity_Settings extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public static final int MARKER = 0;
    public static final int REQUEST_CODE = 0;

    /**
     * Java runs field initializers in textual order, and every field below calls getSettings(), so
     * this holder has to stay declared first.
     */
    public final Lazy settingsHolder = LazyKt.lazy(new LazyInitializer(11));
    /**
     * Each default applies only when the key is unset, for example THEME gives 0 and
     * LOGS_RETENTION gives 15.
     */
    public final int themeMode = getSettings().getPreferences().getInt("THEME", 0);
    /**
     * Uses the application locale list from AppCompatDelegate at construction time.
     */
    public final int languageIndex = computeLanguageIndex();
    public final int logsRetentionDays = getSettings().getPreferences().getInt("LOGS_RETENTION", 15);
    public final boolean nativeErrorsEnabled = getSettings().getPreferences().getBoolean("LOGS_NATIVE_ERRORS", false);
    public final boolean foregroundWarningsEnabled = getSettings().getPreferences().getBoolean("LOGS_WARNING_SETFOREGROUND", true);
    public final boolean preserveScrollPosition = getSettings().getPreferences().getBoolean("LOGS_PRESERVE_SCROLL_POSITION", false);
    public final boolean applyThemeNotifications = getSettings().getPreferences().getBoolean("NOTIFICATIONS_APPLY_THEME", true);
    public final int notificationType = getSettings().getNotificationType();

    /**
     * Stays null until onCreate assigns it, and each read below checks it and throws if it is
     * still unset.
     */
    public SettingsBinding binding;
    /**
     * Registered with the back-press dispatcher in onCreate, which also handles the toolbar's up
     * arrow through onSupportNavigateUp.
     */
    public final BackCallback backCallback = new BackCallback(this, 6);

    /**
     * The first call runs the lazy initializer, and later calls return that same PreferenceHelper
     * instance.
     */
    public final PreferenceHelper getSettings() {
        return (PreferenceHelper) this.settingsHolder.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Inflated with no parent and without attaching, so every required view can be checked
        // before the view is shown.
        View rootView = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        SettingsBinding inflatedBinding = bindViews(rootView);
        if (inflatedBinding == null) {
            return;
        }
        binding = inflatedBinding;
        setContentView(rootView);
        SettingsBinding toolbarBinding = this.binding;
        // Throws UninitializedPropertyAccessException when binding is unset, which cannot happen
        // here because binding was just assigned.
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            toolbarBinding = null;
        }
        setSupportActionBar(toolbarBinding.toolbar);
        // Passing this as the lifecycle owner ties the callback to the activity, so the dispatcher
        // drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The coroutine runs on the lifecycle scope and is cancelled when the activity is
        // destroyed.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SettingsBindingCoroutine(this, null, 4), 3);
        SettingsBinding themeBinding = this.binding;
        if (themeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            themeBinding = null;
        }
        Spinner themeSpinner = themeBinding.themeSpinner;
        PreferenceHelper settings = getSettings();
        List themeItems = new ArrayList();
        // The TypedArray has to be recycled after use, which happens once the loop ends.
        TypedArray iconArray = App.instance.getResources().obtainTypedArray(R.array.settings_spinner_theme_default_icons);
        int themeIndex = 0;
        // Position 0 takes the fixed system icon and systemIconTint, and any other position takes
        // the icon at the same index of the typed array with no tint. For example, label 2 uses
        // iconArray entry 2, and getResourceId gives 0 if that entry is missing.
        for (String themeLabel : (String[]) settings.themeNames.getValue()) {
            int position = themeIndex;
            themeIndex++;
            if (position == 0) {
                themeItems.add(new SpinnerItem(R.drawable.settings_ic_theme_system, settings.systemIconTint, themeLabel));
            } else {
                int resourceId = iconArray.getResourceId(position, 0);
                themeItems.add(new SpinnerItem(resourceId, null, themeLabel));
            }
        }
        iconArray.recycle();
        // Hands the adapter a separate copy of the list built here.
        themeSpinner.setAdapter(new IconSpinnerAdapter(0, this, CollectionsKt.toList(themeItems)));
        SettingsBinding languageBinding = this.binding;
        if (languageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            languageBinding = null;
        }
        Spinner languageSpinner = languageBinding.languageSpinner;
        PreferenceHelper languageSettings = getSettings();
        List languageItems = new ArrayList();
        int languageItemIndex = 0;
        for (String language : (String[]) languageSettings.languageNames.getValue()) {
            int position = languageItemIndex;
            languageItemIndex++;
            // The same position picks both tint and icon: 0 gets the system icon with
            // systemIconTint, 1 gets settings_ic_language_default with secondIconTint, and any
            // later position gets settings_ic_language with defaultIconTint. For example, the
            // third label (position 2) gets settings_ic_language with defaultIconTint.
            int tint = position != 0 ? position != 1 ? languageSettings.defaultIconTint : languageSettings.secondIconTint : languageSettings.systemIconTint;
            int icon = position != 0 ? position != 1 ? R.drawable.settings_ic_language : R.drawable.settings_ic_language_default : R.drawable.settings_ic_theme_system;
            languageItems.add(new SpinnerItem(icon, tint, language));
        }
        languageSpinner.setAdapter(new IconSpinnerAdapter(0, this, languageItems));
        // savedInstanceState is null only on a fresh start and not on recreation from saved state,
        // so variant 0 runs once per fresh start while the launches after it run on every
        // creation.
        if (savedInstanceState == null) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SettingsBindingCoroutine(this, null, 0), 3);
        }
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SettingsBindingCoroutine(this, null, 1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SettingsBindingCoroutine(this, null, 2), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SettingsBindingCoroutine(this, null, 3), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SettingsBindingCoroutine(this, null, 5), 3);
    }

    // Looks up every required view of the inflated layout; reports the first missing one and returns null.
    private SettingsBinding bindViews(View rootView) {
        int id;
        // Each check sets id before the lookup, so breaking out of the block leaves id at the
        // first view found missing, and the exception below names that view. The order of the
        // checks decides which id is reported when several views are absent.
        missingView:
        {
            id = R.id.settings_appbar;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_content;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_display_divider;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_display_flow1;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_display_flow2;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_display_layout;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_theme_spinner;
            Spinner themeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (themeSpinner == null) break missingView;
            id = R.id.settings_language_spinner;
            Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languageSpinner == null) break missingView;
            id = R.id.settings_theme_label;
            TextView themeLabel = ViewBindings.findChildViewById(rootView, id);
            if (themeLabel == null) break missingView;
            id = R.id.settings_language_label;
            TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
            if (languageLabel == null) break missingView;
            id = R.id.settings_display_title;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_logs_native_errors;
            CheckBox nativeErrorsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (nativeErrorsCheckBox == null) break missingView;
            id = R.id.settings_logs_foreground_warning;
            CheckBox foregroundWarningCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (foregroundWarningCheckBox == null) break missingView;
            id = R.id.settings_logs_preserve_scroll;
            CheckBox preserveScrollCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (preserveScrollCheckBox == null) break missingView;
            id = R.id.settings_logs_divider;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_logs_retention;
            EditText logsRetentionInput = ViewBindings.findChildViewById(rootView, id);
            if (logsRetentionInput == null) break missingView;
            id = R.id.settings_logs_flow;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_logs_layout;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_logs_retention_label;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_logs_title;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.settings_notifications_info;
            ImageButton notificationsInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationsInfoButton == null) break missingView;
            id = R.id.settings_notifications_apply_theme;
            CheckBox applyThemeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (applyThemeCheckBox == null) break missingView;
            id = R.id.settings_notifications_divider;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_notifications_flow;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_notifications_layout;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_notifications_type;
            Spinner notificationTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (notificationTypeSpinner == null) break missingView;
            id = R.id.settings_notifications_options;
            TextView notificationOptions = ViewBindings.findChildViewById(rootView, id);
            if (notificationOptions == null) break missingView;
            id = R.id.settings_notifications_explanation;
            TextView notificationExplanation = ViewBindings.findChildViewById(rootView, id);
            if (notificationExplanation == null) break missingView;
            id = R.id.settings_notifications_type_label;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingView;
            id = R.id.settings_notifications_warning;
            TextView notificationWarning = ViewBindings.findChildViewById(rootView, id);
            if (notificationWarning == null) break missingView;
            id = R.id.settings_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingView;
            // Reached only when every lookup above found its view.
            return new SettingsBinding(root, themeSpinner, languageSpinner, themeLabel, languageLabel, nativeErrorsCheckBox,
                    foregroundWarningCheckBox, preserveScrollCheckBox, logsRetentionInput, notificationsInfoButton, applyThemeCheckBox, notificationTypeSpinner, notificationOptions, notificationExplanation,
                    notificationWarning, toolbar);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Sends the toolbar's up arrow through the dispatcher, so the registered backCallback handles
     * it the same way as a system back press. Returning true marks the navigation as handled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    // 0 when no application locale is set, otherwise the matching language position + 1 (0 if none matches).
    private final int computeLanguageIndex() {
        PreferenceHelper settings = getSettings();
        LocaleListCompat currentLocales = AppCompatDelegate.getApplicationLocales();
        // An empty list from AppCompatDelegate means no app-specific locale has been set.
        if (currentLocales.isEmpty()) {
            return 0;
        }
        String[] languageCodes = (String[]) settings.languageCodes.getValue();
        int indexOfFirst = -1;
        int length = languageCodes.length;
        for (int index = 0; index < length; ++index) {
            String languageCode = languageCodes[index];
            // Uses the first two characters of the first locale's string form. For example,
            // "fr_FR" gives "fr", and with codes ["en", "fr"] the match is at index 1, so the
            // method returns 2. The same value is recomputed on every pass of the loop.
            String currentLanguage = StringsKt.take(String.valueOf(currentLocales.get(0)), 2);
            if (Intrinsics.areEqual(languageCode, currentLanguage)) {
                indexOfFirst = index;
                break;
            }
        }
        // With no match, indexOfFirst stays -1 and the result is 0, the same value returned when
        // no locale is set.
        return indexOfFirst + 1;
    }
}
