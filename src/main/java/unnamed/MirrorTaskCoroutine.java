/*
 * Runs one of five small UI or background tasks as a coroutine body, chosen by label and applied
 * to target with the isChecked flag. invoke gets a fresh instance from create, bound to the given
 * continuation, and runs invokeSuspend on it at once with Unit, so the work happens on that
 * instance rather than on this one. Labels 0 to 3 carry isChecked from construction, while label 4
 * takes it from the Boolean passed to invoke.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function2;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemalarm.RescheduleReceiver;
import androidx.work.impl.utils.PackageManagerHelper;

import com.google.android.material.appbar.MaterialToolbar;

import fr.obdalin.mirror.ui.activities.Activity_Edit;
import fr.obdalin.mirror.ui.activities.Activity_Main;
import fr.obdalin.mirror.workers.Worker_DailyStatsReset;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

/**
 * One class serves five tasks chosen by label, and the type of target depends on it: 0
 * Activity_Edit, 1 Activity_Main, 2 LocalTarget, 3 TaskManager, 4 Context.
 */
public final class MirrorTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Fixed per instance; it picks the cast applied to target and the branch taken in invoke, create
   * and invokeSuspend.
   */
  public final int label;
  /**
   * Not final because the label 4 path sets it after construction.
   */
  public boolean isChecked;
  public final Object target;
  public MirrorTaskCoroutine(TaskManager notifications, boolean isChecked, Continuation continuation) {
    super(2, continuation);
    this.label = 3;
    this.target = notifications;
    this.isChecked = isChecked;
  }

  @Override
  public final Object invoke(Object scopeOrChecked, Object completion) {
    // Labels 0 to 3 receive a CoroutineScope first; create ignores it for these labels.
    switch (this.label) {
      case 0:
      case 1:
      case 2:
      case 3: {
        CoroutineScope scope = (CoroutineScope) scopeOrChecked;
        ((MirrorTaskCoroutine) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      }
      // Label 4 receives a Boolean instead, and create stores it in isChecked, so invoke(true, c)
      // enables the component.
      default: {
        Boolean checked = (Boolean) scopeOrChecked;
        ((MirrorTaskCoroutine) create((Continuation) completion, checked)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      }
    }
  }

  @Override
  public final Continuation create(Continuation continuation, Object value) {
    switch (this.label) {
      case 0:
        return new MirrorTaskCoroutine(0, continuation, (Activity_Edit) this.target, this.isChecked);
      case 1:
        return new MirrorTaskCoroutine(1, continuation, (Activity_Main) this.target, this.isChecked);
      case 2:
        return new MirrorTaskCoroutine(2, continuation, (LocalTarget) this.target, this.isChecked);
      case 3:
        return new MirrorTaskCoroutine((TaskManager) this.target, this.isChecked, continuation);
      default:
        MirrorTaskCoroutine mirrorTaskCoroutine = new MirrorTaskCoroutine((Context) this.target, continuation);
        // Only label 4 uses value; a null Boolean would throw on unboxing here.
        mirrorTaskCoroutine.isChecked = (Boolean) value;
        return mirrorTaskCoroutine;
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (this.label) {
      case 0:
        AppUtils.throwOnFailure(result);
        if (this.isChecked) {
          Activity_Edit activity = (Activity_Edit) this.target;
          EditBinding binding = activity.binding;
          // An unset binding throws instead of being skipped; the title is set only when isChecked
          // is true.
          if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          ((MaterialToolbar) binding.toolbar).setTitle(activity.getString(R.string.edit_title));
        }
        return Unit.INSTANCE;
      case 1: {
        Context activity = (Activity_Main) this.target;
        AppUtils.throwOnFailure(result);
        if (this.isChecked) {
          Object systemService = activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
          ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
          // A null capabilities result counts the same as a network without Wi-Fi transport, so
          // the dialog is shown then too.
          NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
          // warn when the active network is not Wi-Fi
          if (networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            builder.setTitle(activity.getText(2131821043));
            builder.setMessage(activity.getText(2131821042));
            builder.setPositiveButton(android.R.string.ok, new DialogClickListener(0, activity));
            builder.setNegativeButton(android.R.string.cancel, new DismissListener(2));
            builder.show();
          }
        }
        return Unit.INSTANCE;
      }
      case 2: {
        AppUtils.throwOnFailure(result);
        LocalTarget localTarget = (LocalTarget) this.target;
        if (this.isChecked) {
          LocalTarget.start(localTarget);
        } else {
          LocalTarget.stop(localTarget);
        }
        return Unit.INSTANCE;
      }
      case 3: {
        AppUtils.throwOnFailure(result);
        TaskManager notifications = (TaskManager) this.target;
        // The stored flag, false when absent, stops a later call with isChecked true from
        // enqueuing the reset again; isChecked false never cancels or clears it.
        boolean resetScheduled = ((SharedPreferences) notifications.preferences.getValue()).getBoolean("DAILY_STATS_RESET_IS_SCHEDULED", false);
        if (this.isChecked && !resetScheduled) {
          OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(Worker_DailyStatsReset.class);
          LocalDateTime now = LocalDateTime.now();
          // delay the reset until the next midnight
          LocalDateTime midnight = now.withHour(0).withMinute(0).withSecond(0);
          // Zeroing today's hour, minute and second almost always gives a time before now, so a
          // day is added: at 14:30 the target is the next 00:00 and the delay is 34,200,000 ms.
          if (midnight.isBefore(now)) {
            midnight = midnight.plusDays(1);
          }
          workRequestBuilder.setInitialDelay(Duration.between(now, midnight).toMillis(), TimeUnit.MILLISECONDS);
          OneTimeWorkRequest request = workRequestBuilder.build();
          // REPLACE swaps out any pending work under this unique name, so only one reset stays
          // queued.
          WorkManager.getInstance(App.instance).enqueueUniqueWork("DAILY_STATS_RESET", ExistingWorkPolicy.REPLACE, request);
          SharedPreferences preferences = (SharedPreferences) notifications.preferences.getValue();
          SharedPreferences.Editor editor = preferences.edit();
          editor.putBoolean("DAILY_STATS_RESET_IS_SCHEDULED", true);
          editor.apply();
        }
        return Unit.INSTANCE;
      }
      default: {
        AppUtils.throwOnFailure(result);
        // Enables the RescheduleReceiver component when isChecked is true and disables it when
        // false.
        PackageManagerHelper.setComponentEnabled((Context) this.target, RescheduleReceiver.class, this.isChecked);
        return Unit.INSTANCE;
      }
    }
  }

  /**
   * Used for labels 0 to 2; target must have the type that label casts to, or invokeSuspend fails
   * with a ClassCastException.
   */
  public MirrorTaskCoroutine(int label, Continuation continuation, Object target, boolean isChecked) {
    super(2, continuation);
    this.label = label;
    this.isChecked = isChecked;
    this.target = target;
  }

  /**
   * isChecked starts false here until create copies the Boolean in.
   */
  public MirrorTaskCoroutine(Context context, Continuation continuation) {
    super(2, continuation);
    this.label = 4;
    this.target = context;
  }
}
