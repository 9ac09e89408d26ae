package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import android.app.NotificationManager;
import android.widget.TextView;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.ui.activities.Activity_Settings;

import java.util.Arrays;
import java.util.Locale;

/**
 * One coroutine body serves six settings-screen setup tasks, chosen by kind 0 to 5. Every step
 * reads binding afresh and throws if it is not initialized.
 */
public final class SettingsBindingCoroutine extends SuspendLambda implements CoroutineInvoker {
    public final int kind;
    public final Activity_Settings settings;

    /**
     * The 2 is the arity: invoke takes a scope and a continuation.
     */
    public SettingsBindingCoroutine(Activity_Settings activity_Settings, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.settings = activity_Settings;
    }

    /**
     * Each run gets a fresh instance with the same activity and kind. Any kind above 4 becomes 5,
     * and the incoming value is ignored.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.kind;
        Activity_Settings activity_Settings = this.settings;
        Continuation settingsBindingCoroutine;
        switch (i) {
            case 0:
                settingsBindingCoroutine = new SettingsBindingCoroutine(activity_Settings, continuation, 0);
                return settingsBindingCoroutine;
            case 1:
                settingsBindingCoroutine = new SettingsBindingCoroutine(activity_Settings, continuation, 1);
                return settingsBindingCoroutine;
            case 2:
                settingsBindingCoroutine = new SettingsBindingCoroutine(activity_Settings, continuation, 2);
                return settingsBindingCoroutine;
            case 3:
                settingsBindingCoroutine = new SettingsBindingCoroutine(activity_Settings, continuation, 3);
                return settingsBindingCoroutine;
            case 4:
                settingsBindingCoroutine = new SettingsBindingCoroutine(activity_Settings, continuation, 4);
                return settingsBindingCoroutine;
            default:
                settingsBindingCoroutine = new SettingsBindingCoroutine(activity_Settings, continuation, 5);
                return settingsBindingCoroutine;
        }
    }

    /**
     * Every branch of invokeSuspend returns Unit without suspending. So invoke runs the body to
     * completion and returns Unit without checking the result.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                ((SettingsBindingCoroutine) create(continuation, (Object) coroutineScope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SettingsBindingCoroutine) create(continuation, (Object) coroutineScope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((SettingsBindingCoroutine) create(continuation, (Object) coroutineScope)).invokeSuspend(unit);
                return unit;
            case 3:
                ((SettingsBindingCoroutine) create(continuation, (Object) coroutineScope)).invokeSuspend(unit);
                return unit;
            case 4:
                ((SettingsBindingCoroutine) create(continuation, (Object) coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((SettingsBindingCoroutine) create(continuation, (Object) coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Each branch first rethrows any failure passed in as the resume value, before touching views.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Activity_Settings activity_Settings = this.settings;
        switch (i) {
            case 0: {
                AppUtils.throwOnFailure(obj);
                SettingsBinding settingsBinding = activity_Settings.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Kind 0 fills every control from the activity's stored fields. Listeners are
                // attached by kinds 1, 2, 3 and 5, not here. false turns off the selection
                // animation.
                settingsBinding.primarySpinner.setSelection(activity_Settings.languageIndex, false);
                SettingsBinding settingsBinding2 = activity_Settings.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.secondarySpinner.setSelection(activity_Settings.themeMode, false);
                SettingsBinding settingsBinding3 = activity_Settings.binding;
                if (settingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = settingsBinding3.logsRetentionInput;
                Locale locale = Locale.getDefault();
                Object[] objArr = new Object[]{new Integer(activity_Settings.logsRetentionDays)};
                // Formatting uses the default locale, so in some locales the digits are not ASCII.
                textView.setText(String.format(locale, "%d", Arrays.copyOf(objArr, objArr.length)));
                SettingsBinding settingsBinding4 = activity_Settings.binding;
                if (settingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding4.firstSwitch.setChecked(activity_Settings.nativeErrorsEnabled);
                SettingsBinding settingsBinding5 = activity_Settings.binding;
                if (settingsBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding5.secondSwitch.setChecked(activity_Settings.foregroundWarningsEnabled);
                SettingsBinding settingsBinding6 = activity_Settings.binding;
                if (settingsBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding6.thirdSwitch.setChecked(activity_Settings.preserveScrollPosition);
                SettingsBinding settingsBinding7 = activity_Settings.binding;
                if (settingsBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding7.fourthSwitch.setChecked(activity_Settings.applyThemeNotifications);
                SettingsBinding settingsBinding8 = activity_Settings.binding;
                if (settingsBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // This selection is set even when notifications are off. In that case kind 3 hides
                // the options.
                settingsBinding8.notificationSpinner.setSelection(activity_Settings.notificationType, false);
                return unit;
            }
            case 1: {
                AppUtils.throwOnFailure(obj);
                SettingsBinding settingsBinding = activity_Settings.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Listener kind 0 goes to the primary spinner and kind 1 to the secondary. Kind 2
                // goes to the notification spinner, in kind 3.
                settingsBinding.primarySpinner.setOnItemSelectedListener(new SettingsSpinnerListener(activity_Settings, 0));
                SettingsBinding settingsBinding2 = activity_Settings.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.secondarySpinner.setOnItemSelectedListener(new SettingsSpinnerListener(activity_Settings, 1));
                return unit;
            }
            case 2: {
                AppUtils.throwOnFailure(obj);
                SettingsBinding settingsBinding = activity_Settings.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Wires the retention watcher and the first three switches. The fourth switch is
                // wired in kind 3.
                settingsBinding.logsRetentionInput.addTextChangedListener(new LogsRetentionWatcher(activity_Settings));
                SettingsBinding settingsBinding2 = activity_Settings.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.firstSwitch.setOnCheckedChangeListener(new CheckChangeListener(activity_Settings, 0));
                SettingsBinding settingsBinding3 = activity_Settings.binding;
                if (settingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding3.secondSwitch.setOnCheckedChangeListener(new CheckChangeListener(activity_Settings, 1));
                SettingsBinding settingsBinding4 = activity_Settings.binding;
                if (settingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding4.thirdSwitch.setOnCheckedChangeListener(new CheckChangeListener(activity_Settings, 2));
                return unit;
            }
            case 3: {
                AppUtils.throwOnFailure(obj);
                SettingsBinding settingsBinding = activity_Settings.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding.fourthSwitch.setOnCheckedChangeListener(new CheckChangeListener(activity_Settings, 3));
                App app = App.instance;
                // "notification" is Context.NOTIFICATION_SERVICE. The check reads whether
                // notifications are allowed for the app.
                Object systemService = App.instance.getSystemService("notification");
                boolean areNotificationsEnabled = ((NotificationManager) systemService).areNotificationsEnabled();
                SettingsBinding settingsBinding2 = activity_Settings.binding;
                // When notifications are off, the switch is disabled, the options are hidden and
                // the warning is shown. No listener is put on the notification spinner. When they
                // are on, the options show, the warning hides and the spinner gets listener kind
                // 2.
                if (!areNotificationsEnabled) {
                    if (settingsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding2.notificationSwitch.setEnabled(false);
                    SettingsBinding settingsBinding3 = activity_Settings.binding;
                    if (settingsBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding3.notificationOptions.setVisibility(8);
                    SettingsBinding settingsBinding4 = activity_Settings.binding;
                    if (settingsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding4.notificationWarning.setVisibility(0);
                } else {
                    if (settingsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding2.notificationOptions.setVisibility(0);
                    SettingsBinding settingsBinding3 = activity_Settings.binding;
                    if (settingsBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding3.notificationWarning.setVisibility(8);
                    SettingsBinding settingsBinding4 = activity_Settings.binding;
                    if (settingsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding4.notificationSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(activity_Settings, 2));
                }
                return unit;
            }
            case 4: {
                AppUtils.throwOnFailure(obj);
                SettingsBinding settingsBinding = activity_Settings.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A spec of 0 is UNSPECIFIED with size 0, so each label reports its natural width
                // before any layout pass.
                settingsBinding.firstLabel.measure(0, 0);
                SettingsBinding settingsBinding2 = activity_Settings.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.secondLabel.measure(0, 0);
                SettingsBinding settingsBinding3 = activity_Settings.binding;
                if (settingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // For example, if the first label is 120 px and the second 90 px, the second
                // label's width is set to 120.
                int measuredWidth = settingsBinding3.firstLabel.getMeasuredWidth();
                SettingsBinding settingsBinding4 = activity_Settings.binding;
                if (settingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int measuredWidth2 = settingsBinding4.secondLabel.getMeasuredWidth();
                // Give both labels the width of the wider one
                if (measuredWidth < measuredWidth2) {
                    SettingsBinding settingsBinding5 = activity_Settings.binding;
                    if (settingsBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding5.firstLabel.getLayoutParams().width = measuredWidth2;
                } else if (measuredWidth2 < measuredWidth) {
                    SettingsBinding settingsBinding5 = activity_Settings.binding;
                    if (settingsBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding5.secondLabel.getLayoutParams().width = measuredWidth;
                }
                // Equal widths fall through with both layout params unchanged.
                return unit;
            }
            default: {
                AppUtils.throwOnFailure(obj);
                SettingsBinding settingsBinding = activity_Settings.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Click listener kind 0 goes on the notification options and kind 1 on the action
                // button.
                settingsBinding.notificationOptions.setOnClickListener(new SettingsVisibilityClickListener(activity_Settings, 0));
                SettingsBinding settingsBinding2 = activity_Settings.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.actionButton.setOnClickListener(new SettingsVisibilityClickListener(activity_Settings, 1));
                return unit;
            }
        }
    }
}
