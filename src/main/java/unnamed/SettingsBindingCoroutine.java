/*
 * Runs one of six setup steps for the Activity_Settings screen as a coroutine body, with kind
 * picking the step. Kind 0 copies the activity's stored settings into the spinners, the retention
 * input and the check boxes. Kinds 1, 2, 3 and 5 attach listeners, and kind 3 also switches the
 * notification controls on whether the app may post notifications. Kind 4 matches the widths of
 * the theme and language labels. create and invoke each build a fresh instance of the same kind,
 * and invokeSuspend does the work in one pass without suspending, reading activity.binding before
 * each view access.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.ui.activities.Activity_Settings;

import java.util.Arrays;
import java.util.Locale;

public final class SettingsBindingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the step in create, invoke and invokeSuspend. Every value outside 0 to 4 behaves as
     * the last step.
     */
    public final int kind;
    /**
     * The only state the steps share. Each step reads the binding and the settings fields from it
     * at run time.
     */
    public final Activity_Settings activity;

    public SettingsBindingCoroutine(Activity_Settings activity, Continuation continuation, int kind) {
        // Arity 2 matches the scope and completion arguments that invoke receives.
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        int kind = this.kind;
        Activity_Settings activity = this.activity;
        Continuation coroutine;
        switch (kind) {
            case 0:
                coroutine = new SettingsBindingCoroutine(activity, continuation, 0);
                return coroutine;
            case 1:
                coroutine = new SettingsBindingCoroutine(activity, continuation, 1);
                return coroutine;
            case 2:
                coroutine = new SettingsBindingCoroutine(activity, continuation, 2);
                return coroutine;
            case 3:
                coroutine = new SettingsBindingCoroutine(activity, continuation, 3);
                return coroutine;
            case 4:
                coroutine = new SettingsBindingCoroutine(activity, continuation, 4);
                return coroutine;
            default:
                coroutine = new SettingsBindingCoroutine(activity, continuation, 5);
                return coroutine;
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                ((SettingsBindingCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SettingsBindingCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((SettingsBindingCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 3:
                ((SettingsBindingCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 4:
                ((SettingsBindingCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((SettingsBindingCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Activity_Settings activity = this.activity;
        switch (kind) {
            case 0: {
                AppUtils.throwOnFailure(result);
                // Every view access here and below re-reads activity.binding and throws
                // UninitializedPropertyAccessException while it is null, so each step needs the
                // activity's binding set first.
                SettingsBinding settingsBinding = activity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Passing false sets the position without animating the spinner.
                settingsBinding.languageSpinner.setSelection(activity.languageIndex, false);
                SettingsBinding settingsBinding2 = activity.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.themeSpinner.setSelection(activity.themeMode, false);
                SettingsBinding settingsBinding3 = activity.binding;
                if (settingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView retentionInput = settingsBinding3.logsRetentionInput;
                // %d in the default locale renders the day count with that locale's digits; for
                // example, 30 becomes "30" in an English locale.
                Locale locale = Locale.getDefault();
                Object[] formatArgs = new Object[]{new Integer(activity.logsRetentionDays)};
                // Arrays.copyOf passes a copy of the one-element argument array, which gives the
                // same output as passing formatArgs directly.
                retentionInput.setText(String.format(locale, "%d", Arrays.copyOf(formatArgs, formatArgs.length)));
                SettingsBinding settingsBinding4 = activity.binding;
                if (settingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding4.nativeErrorsCheckBox.setChecked(activity.nativeErrorsEnabled);
                SettingsBinding settingsBinding5 = activity.binding;
                if (settingsBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding5.foregroundWarningCheckBox.setChecked(activity.foregroundWarningsEnabled);
                SettingsBinding settingsBinding6 = activity.binding;
                if (settingsBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding6.preserveScrollCheckBox.setChecked(activity.preserveScrollPosition);
                SettingsBinding settingsBinding7 = activity.binding;
                if (settingsBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding7.applyThemeCheckBox.setChecked(activity.applyThemeNotifications);
                SettingsBinding settingsBinding8 = activity.binding;
                if (settingsBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // notificationType is used directly as a spinner position, so its values must
                // match item indexes.
                settingsBinding8.notificationSpinner.setSelection(activity.notificationType, false);
                return unit;
            }
            case 1: {
                // Only the language and theme spinners get listeners here. The notification
                // spinner's listener depends on the check in kind 3.
                AppUtils.throwOnFailure(result);
                SettingsBinding settingsBinding = activity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Listener kind 0 goes to the language spinner and kind 1 to the theme spinner. Kind 2
                // goes to the notification spinner, in kind 3.
                settingsBinding.languageSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(activity, 0));
                SettingsBinding settingsBinding2 = activity.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.themeSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(activity, 1));
                return unit;
            }
            case 2: {
                AppUtils.throwOnFailure(result);
                SettingsBinding settingsBinding = activity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Wires the retention watcher and the three logs check boxes. The apply-theme box is
                // wired in kind 3.
                settingsBinding.logsRetentionInput.addTextChangedListener(new LogsRetentionWatcher(activity));
                SettingsBinding settingsBinding2 = activity.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // setOnCheckedChangeListener replaces any previous listener. CheckChangeListener
                // kinds 0, 1 and 2 go to the native-errors, foreground-warning and preserve-scroll
                // boxes in that order.
                settingsBinding2.nativeErrorsCheckBox.setOnCheckedChangeListener(new CheckChangeListener(activity, 0));
                SettingsBinding settingsBinding3 = activity.binding;
                if (settingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding3.foregroundWarningCheckBox.setOnCheckedChangeListener(new CheckChangeListener(activity, 1));
                SettingsBinding settingsBinding4 = activity.binding;
                if (settingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding4.preserveScrollCheckBox.setOnCheckedChangeListener(new CheckChangeListener(activity, 2));
                return unit;
            }
            case 3: {
                // The apply-theme box is wired before the notification check, so it gets its
                // listener whichever branch follows.
                AppUtils.throwOnFailure(result);
                SettingsBinding settingsBinding = activity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding.applyThemeCheckBox.setOnCheckedChangeListener(new CheckChangeListener(activity, 3));
                // "notification" is the NOTIFICATION_SERVICE name, which makes the
                // NotificationManager cast hold. App.instance supplies the context, not the
                // activity.
                Object systemService = App.instance.getSystemService("notification");
                // Checked each time this step runs; the result picks one of two layouts for the
                // notification section.
                boolean areNotificationsEnabled = ((NotificationManager) systemService).areNotificationsEnabled();
                SettingsBinding settingsBinding2 = activity.binding;
                // With notifications blocked, the spinner is disabled, its options are hidden and
                // the warning is shown. This step attaches no item listener in that case.
                if (!areNotificationsEnabled) {
                    if (settingsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding2.notificationSpinner.setEnabled(false);
                    SettingsBinding settingsBinding3 = activity.binding;
                    if (settingsBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding3.notificationOptions.setVisibility(View.GONE);
                    SettingsBinding settingsBinding4 = activity.binding;
                    if (settingsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding4.notificationWarning.setVisibility(View.VISIBLE);
                } else {
                    // The allowed branch shows the options, hides the warning and attaches
                    // SettingsSpinnerListener kind 2. It leaves the spinner's enabled state as it
                    // is.
                    if (settingsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding2.notificationOptions.setVisibility(View.VISIBLE);
                    SettingsBinding settingsBinding3 = activity.binding;
                    if (settingsBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding3.notificationWarning.setVisibility(View.GONE);
                    SettingsBinding settingsBinding4 = activity.binding;
                    if (settingsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding4.notificationSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(activity, 2));
                }
                return unit;
            }
            case 4: {
                // Compares the two labels' natural widths and widens only the narrower one.
                AppUtils.throwOnFailure(result);
                SettingsBinding settingsBinding = activity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // measure(0, 0) passes MeasureSpec 0, which is UNSPECIFIED with no size, so each
                // label reports its natural text width rather than a laid-out one.
                settingsBinding.themeLabel.measure(0, 0);
                SettingsBinding settingsBinding2 = activity.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.languageLabel.measure(0, 0);
                SettingsBinding settingsBinding3 = activity.binding;
                if (settingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // For example, if the theme label is 120 px and the language label 90 px, the language
                // label's width is set to 120.
                int firstWidth = settingsBinding3.themeLabel.getMeasuredWidth();
                SettingsBinding settingsBinding4 = activity.binding;
                if (settingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int secondWidth = settingsBinding4.languageLabel.getMeasuredWidth();
                // Give both labels the width of the wider one
                if (firstWidth < secondWidth) {
                    SettingsBinding settingsBinding5 = activity.binding;
                    if (settingsBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Only the layout params width changes. Equal widths fall through both tests
                    // and neither label is altered.
                    settingsBinding5.themeLabel.getLayoutParams().width = secondWidth;
                } else if (secondWidth < firstWidth) {
                    SettingsBinding settingsBinding5 = activity.binding;
                    if (settingsBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding5.languageLabel.getLayoutParams().width = firstWidth;
                }
                return unit;
            }
            default: {
                AppUtils.throwOnFailure(result);
                SettingsBinding settingsBinding = activity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Click listener kind 0 goes on the notification options and kind 1 on the info
                // button.
                settingsBinding.notificationOptions.setOnClickListener(new SettingsVisibilityClickListener(activity, 0));
                SettingsBinding settingsBinding2 = activity.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding2.notificationsInfoButton.setOnClickListener(new SettingsVisibilityClickListener(activity, 1));
                return unit;
            }
        }
    }
}
