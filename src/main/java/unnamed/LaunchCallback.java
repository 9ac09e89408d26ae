package unnamed;

import androidx.activity.result.ActivityResultCallback;

import fr.obdalin.mirror.ui.activities.Activity_Permissions;

/**
 * The permissions screen's result handlers: after each request the screen re-reads the state it
 * asked for. Kind 2 follows the notification request, 3 the battery settings, 4 and 5 the storage
 * requests, 6 the auto-revoke settings; 0 and 1 belong to launchers nothing starts.
 */
public final class LaunchCallback implements ActivityResultCallback<Object> {
    public final Activity_Permissions activity;
    public final int kind;

    public LaunchCallback(Activity_Permissions activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 2:
                activity.refreshNotificationSwitch();
                return;
            case 3:
                activity.refreshBatterySwitch();
                return;
            case 4:
            case 5:
                activity.refreshStorageSwitch();
                return;
            case 6:
                activity.refreshAutoRevokeSwitch();
                return;
            default:
        }
    }
}
