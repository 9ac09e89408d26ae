/*
 * One checked-change listener class serves several switches. Kinds 0 to 3 make a permission or
 * settings request on an Activity_Permissions target, and any other kind updates a HintFragment.
 * The target must be the type its kind expects, or the cast throws ClassCastException. The four
 * request actions run only when the switch turns on; turning it off launches nothing, while the
 * hint action handles both states.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import fr.obdalin.mirror.ui.activities.Activity_Permissions;

public final class PermissionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public PermissionToggleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // kind is fixed at construction, so each instance always takes the same branch.
        switch (this.kind) {
            case 0:
                requestBatteryExemption((Activity_Permissions) this.target, buttonView, isChecked);
                return;
            case 1:
                requestNotificationPermission((Activity_Permissions) this.target, buttonView, isChecked);
                return;
            case 2:
                requestAutoRevokeExemption((Activity_Permissions) this.target, buttonView, isChecked);
                return;
            case 3:
                requestFileAccess((Activity_Permissions) this.target, buttonView, isChecked);
                return;
            default:
                updateHint((HintFragment) this.target, buttonView, isChecked);
                return;
        }
    }

    /**
     * Launches the battery-optimization exemption request through the activity's launcher, only
     * when checked.
     */
    private static void requestBatteryExemption(Activity_Permissions activity, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The package URI uses the name held in packageNameLazy, so the settings screen opens
            // for that package.
            activity.batteryOptimizationLauncher.launch(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                    Uri.parse("package:" + (String) activity.packageNameLazy.getValue())));
        }
    }

    private static void requestNotificationPermission(Activity_Permissions activity, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    /**
     * Uses the same package URI as the battery request, sent with the auto-revoke action.
     */
    private static void requestAutoRevokeExemption(Activity_Permissions activity, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.autoRevokeLauncher.launch(new Intent("android.intent.action.AUTO_REVOKE_PERMISSIONS",
                    Uri.parse("package:" + (String) activity.packageNameLazy.getValue())));
        }
    }

    private static void requestFileAccess(Activity_Permissions activity, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // From API 30 the all-files-access settings screen opens for this package. Older
            // versions ask for the read and write storage runtime permissions instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.allFilesAccessLauncher.launch(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + (String) activity.packageNameLazy.getValue())));
            } else {
                // Both permissions go in one array, so they are requested together in a single
                // launch.
                activity.storagePermissionsLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        }
    }

    /**
     * Checked shows extraView and sets one hint string. Unchecked sets the other hint and uses
     * GONE, so extraView also gives up its layout space.
     */
    private static void updateHint(HintFragment fragment, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.binding.inputLayout.setHint(fragment.getString(2131821036));
            fragment.binding.extraView.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.inputLayout.setHint(fragment.getString(2131821035));
            fragment.binding.extraView.setVisibility(View.GONE);
        }
    }
}
