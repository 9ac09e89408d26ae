package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The device maker's auto-start settings: some makers stop apps from starting in the background
 * until the user allows it on a screen of their own. check(context, false) tells whether this
 * device's maker has such a screen; check(context, true) whether one can be opened here.
 */
public final class AutoStartChecker {
    public static final Lazy instance = LazyKt.lazy(AutoStartChecker::new);

    /** Maker, then the package and activity of its auto-start screens. */
    private static final String[][] SCREENS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"redmi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"vivo", "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"asus", "com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"},
            {"oneplus", "com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"},
            {"samsung", "com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"},
    };

    private static List<Intent> intents() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        List<Intent> intents = new ArrayList<>();
        for (String[] screen : SCREENS) {
            if (screen[0].equals(maker)) {
                intents.add(new Intent().setComponent(new ComponentName(screen[1], screen[2])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        return intents;
    }

    public boolean check(Context context, boolean onlyIfOpenable) {
        List<Intent> intents = intents();
        if (!onlyIfOpenable) {
            return !intents.isEmpty();
        }
        for (Intent intent : intents) {
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                return true;
            }
        }
        return false;
    }

    /** Opens the first of the maker's auto-start screens that this device has. */
    public void open(Context context) {
        for (Intent intent : intents()) {
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
                return;
            }
        }
    }
}
