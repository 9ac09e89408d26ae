/*
 * Answers three yes-or-no questions about the app's standing with the system, each through a
 * system service or permission check on App.instance. These are whether battery optimizations are
 * ignored for its package, whether it can reach shared storage, and whether its notifications are
 * enabled.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import fr.obdalin.mirror.App;

public final class SystemChecks {
    public static boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) App.instance.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(App.instance.getPackageName());
    }

    public static boolean hasStorageAccess() {
        // From API 30, all-files access replaces the storage permissions. Below API 30, both read
        // and write must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        int readPermState = ContextCompat.checkSelfPermission(App.instance, "android.permission.READ_EXTERNAL_STORAGE");
        int writePermState = ContextCompat.checkSelfPermission(App.instance, "android.permission.WRITE_EXTERNAL_STORAGE");
        return readPermState == PackageManager.PERMISSION_GRANTED && writePermState == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean notificationsEnabled() {
        // This reports the app-wide notification switch; no single notification channel is
        // checked.
        NotificationManager notificationManager = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.areNotificationsEnabled();
    }
}
