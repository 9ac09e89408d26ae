/*
 * Runs one of several small actions picked by kind on the given receiver and returns its result.
 * The actions return a package name, report that an activity is fully drawn, load a string array,
 * build a Snackbar, or fetch a lazily built repository from App. Kinds with no case of their own,
 * such as 2, 3 and 6 to 16, also take the default branch, which casts the receiver to
 * Worker_Scheduler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import com.google.android.material.snackbar.Snackbar;
import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.ui.activities.Activity_Permissions;
import fr.obdalin.mirror.workers.Worker_DailyStatsReset;
import fr.obdalin.mirror.workers.Worker_Notifications;
import fr.obdalin.mirror.workers.Worker_Scheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Each kind casts receiver to a different type, so the receiver passed in must match its kind or
 * the cast throws ClassCastException. Kinds above 18 all fall to the default branch. Its library
 * kinds are in TaskRunnerLib.
 */
public final class TaskRunner implements Function0<Object> {
    /**
     * Selects the branch in invoke and never changes after construction.
     */
    public final int kind;
    public final Object receiver;

    public TaskRunner(final int kind, final Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        try {
            final Object target = this.receiver;
            // Case 1 only runs an action and returns null.
            switch (this.kind) {
                case 0: {
                    final Context context = (Activity_Permissions) target;
                    // The application context supplies the package name.
                    return context.getApplicationContext().getPackageName();
                }
                case 1: {
                    ((AppCompatActivity) target).reportFullyDrawn();
                    return null;
                }
                case 4: {
                    // The array is loaded from the resources of the settings fragment's host
                    // activity.
                    return ((SettingsFragment) target).getHostActivity().getResources().getStringArray(R.array.autobackup_values_spinner);
                }
                case 5: {
                    final Fragment fragment = (SftpFormFragment) target;
                    // The bar is anchored to edit_container in the host activity. It is returned
                    // without being shown.
                    final Snackbar bar = Snackbar.make(fragment.requireActivity().findViewById(R.id.edit_container), fragment.getString(R.string.form_host_missing), Snackbar.LENGTH_LONG);
                    bar.setTextColor(App.instance.getColor(R.color.edit_error));
                    return bar;
                }
                case 17: {
                    final Context context = ((Worker_DailyStatsReset) target).getApplicationContext();
                    // The application context is cast to App, and kinds 17 and 18 read the same
                    // lazy statsRepository, so both get the same instance.
                    return (StatsRepository) ((App) context).statsRepository.getValue();
                }
                case 18: {
                    final Context context = ((Worker_Notifications) target).getApplicationContext();
                    return (StatsRepository) ((App) context).statsRepository.getValue();
                }
                default: {
                    final Context context = ((Worker_Scheduler) target).getApplicationContext();
                    return (SchedulerRepository) ((App) context).schedulerRepository.getValue();
                }
            }
        } catch (Throwable thrown) {
            // Any throwable propagates unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (from Callable.call()) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown with its type
        // unchanged.
        throw (T) thrown;
    }
}
