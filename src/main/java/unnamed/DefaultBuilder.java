package unnamed;

import kotlin.jvm.functions.Function0;

import android.app.NotificationManager;

import fr.obdalin.mirror.App;

import java.util.ArrayList;

/**
 * The argument-free lazy initializers of the app's classes, one kind each (R8 merged them into one
 * class). A kind must be added here before its lazy is read.
 */
public final class DefaultBuilder implements Function0<Object> {
    public final int kind;

    public DefaultBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Activity_Autofill's view-model factory
                return new AutofillViewModelFactory();
            case 5:
                // Activity_Main.preferencesLazy
                return new PreferenceHelper();
            case 6:
                // Activity_Main.notificationsDelegate: the task manager
                return new TaskManager();
            case 7:
                // Activity_Main.permissionChecker
                return new SystemChecks();
            case 9:
                // Activity_Main's view-model factory
                return new TaskListViewModelFactory();
            // 11 to 13: the progress notification's builder, the system's notification manager and
            // the endpoint formatter (NotificationState)
            case 11:
                return new NotificationFactory(App.instance);
            case 12:
                return App.instance.getSystemService(NotificationManager.class);
            case 13:
                return new EndpointFormatter();
            // 18 to 22: a backup run's preferences, notification state, run log, counters and
            // pending-file queue (Worker_Backup)
            case 18:
                return new PreferenceHelper();
            case 19:
                return new NotificationState();
            case 20:
                return new RunLog();
            case 21:
                return new TransferCounter();
            case 22:
                return new ArrayList<>();
            case 29:
                // OptionsFragment.formViewModelLazy: the options form's name checks and filters
                return new Helper();
            // 16 (App.mirrorRepository) and 17 (App.logger): nothing in the code reads these two
            // lazies or tells what they built, so they have no product yet.
            default:
                throw new IllegalStateException("DefaultBuilder kind " + kind + " has no product");
        }
    }
}
