/*
 * Supplies one value per instance as a Function0, so a caller can wrap it in LazyKt.lazy and build
 * the value once on first use, as SftpFormFragment does with kind 3. invoke itself caches nothing.
 * Each call makes new helper objects, lists and intents, and looks up preferences or system
 * services again. Most branches read the static App.instance, which must be set before invoke
 * runs.
 */
package unnamed;

import fr.obdalin.mirror.R;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.services.Service_Notification_Permanent;

/**
 * Each call to a() builds or looks up one value chosen by $kind. Any kind above 28 falls to the
 * default branch, which gives the same "SERVICE" preferences as kind 24. Kinds 6, 7 and 11 and
 * the InvalidationDetector constructor (Room and SQLite internals) are in SettingsSourceLib.
 */
public final class SettingsSource implements Function0<Object> {
    /**
     * Fixed at construction; it alone selects the branch taken in invoke.
     */
    public final int $kind;

    public SettingsSource(int kind) {
        this.$kind = kind;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Intent intent = null;
        Object obj = null;
        switch (this.$kind) {
            case 0:
                return new Helper();
            case 1: {
                Object companion = LocalFormFragment.Companion;
                return new Helper();
            }
            case 2:
                return new Helper();
            case 3:
                return new Helper();
            case 4:
                return new Helper();
            case 5:
                return new Helper();
            // Kinds 8 and 9 both return the shared Unit.INSTANCE value.
            case 8:
            case 9:
                return unit;
            case 10: {
                return App.instance.getSharedPreferences("ALERTS", Context.MODE_PRIVATE);
            }
            case 12: {
                // Looked up by its service name string and cast to NotificationManager; a null
                // result is returned as null.
                Object systemService = App.instance.getSystemService("notification");
                return (NotificationManager) systemService;
            }
            case 13:
                return new Helper();
            case 14: {
                // Cases 14 to 16 turn a resource int array into a List of Integer, so callers can
                // read colors with get(index). Each call makes a new list.
                int[] intArray = App.instance.getResources().getIntArray(R.array.primary2_400);
                return ArraysKt.toList(intArray);
            }
            case 15: {
                int[] intArray = App.instance.getResources().getIntArray(R.array.primary_colors_dark);
                return ArraysKt.toList(intArray);
            }
            case 16: {
                int[] intArray = App.instance.getResources().getIntArray(R.array.primary_colors);
                return ArraysKt.toList(intArray);
            }
            case 17:
                // Cases 17, 18, 19 and 21 return fixed strings that are the same on every call.
                return "fr.obdalin.mirror.result_channel";
            case 18:
                return "fr.obdalin.mirror.result_group";
            case 19:
                return "fr.obdalin.mirror.ongoing_channel";
            case 20: {
                Application application = App.instance;
                // An explicit intent aimed at this app's Service_Notification_Permanent class.
                return new Intent(application, Service_Notification_Permanent.class);
            }
            case 21:
                return "fr.obdalin.mirror.ongoing_group";
            case 22: {
                // Builds a PendingIntent that opens the app's launcher activity in a new or reset
                // task. On Android 12 and later, a PendingIntent must carry FLAG_IMMUTABLE or
                // FLAG_MUTABLE.
                Application application = App.instance;
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; intent then stays null.
                Intent launchIntent = App.instance.getPackageManager()
                        .getLaunchIntentForPackage(App.instance.getPackageName());
                if (launchIntent != null) {
                    // setPackage returns the same intent, so target is the launch intent with its
                    // package limit removed.
                    Intent target = launchIntent.setPackage(null);
                    if (target != null) {
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent = target;
                        obj = intent;
                    }
                }
                // FLAG_IMMUTABLE
                return PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            case 23:
                return new Helper();
            case 24: {
                return App.instance.getSharedPreferences("SERVICE", Context.MODE_PRIVATE);
            }
            case 25:
                return new NotificationHelper();
            case 26: {
                return App.instance.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
            }
            case 27:
                return new PreferenceHelper();
            case 28: {
                // Returns the raw String array, not a List as cases 14 to 16 do.
                return App.instance.getResources().getStringArray(R.array.options_orphan_actions);
            }
            default: {
                return App.instance.getSharedPreferences("SERVICE", Context.MODE_PRIVATE);
            }
        }
    }
}
