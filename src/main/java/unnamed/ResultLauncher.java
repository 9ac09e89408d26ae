package unnamed;

import androidx.activity.result.ActivityResultLauncher;

/** The editor's fragments' name for an activity-result launcher: see PermissionLauncher. */
public final class ResultLauncher extends PermissionLauncher {
    public ResultLauncher(ActivityResultLauncher<Object> launcher) {
        super(launcher);
    }
}
