package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import fr.obdalin.mirror.App;

public final class SystemChecks {
    /**
     * Asks PowerManager whether this app's package is exempt from battery optimizations.
     */
    public static boolean isIgnoringBatteryOptimizations() {
        App app = App.instance;
        Context appCtx = App.instance;
        Object systemService = appCtx.getSystemService("power");
        PowerManager powerManager = (PowerManager) systemService;
        Context appCtx2 = App.instance;
        return powerManager.isIgnoringBatteryOptimizations(appCtx2.getPackageName());
    }

    public static boolean hasStorageAccess() {
        // From API 30, all-files access replaces the storage permissions. Below API 30, both read
        // and write must be granted, and 0 means granted.
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        App app = App.instance;
        Context appCtx = App.instance;
        int readPermState = ContextCompat.checkSelfPermission(appCtx, "android.permission.READ_EXTERNAL_STORAGE");
        Context appCtx2 = App.instance;
        int writePermState = ContextCompat.checkSelfPermission(appCtx2, "android.permission.WRITE_EXTERNAL_STORAGE");
        return readPermState == 0 && writePermState == 0;
    }

    /**
     * Reports whether the system currently allows notifications for this app.
     */
    public static boolean notificationsEnabled() {
        App app = App.instance;
        Context appCtx = App.instance;
        Object systemService = appCtx.getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager) systemService;
        return notificationManager.areNotificationsEnabled();
    }
}
