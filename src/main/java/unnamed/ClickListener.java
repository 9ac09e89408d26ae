package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_About;
import fr.obdalin.mirror.ui.activities.Activity_Permissions;

/**
 * The permissions screen's buttons: kind 0 opens the maker's start-up settings, 1 (next) and
 * 2 (close) leave the screen through finishOrReturn, which decides by storage access.
 * The about screen's image (its kind 0, kept here as 3) opens the app's page in the store.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Activity_Permissions target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public ClickListener(int kind, Activity_About target) {
        this.target = target;
        this.kind = 3 + kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            Activity_About about = (Activity_About) target;
            about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + about.getPackageName())));
            return;
        }
        Activity_Permissions activity = (Activity_Permissions) target;
        if (kind == 0) {
            ((AutoStartChecker) AutoStartChecker.instance.getValue()).open(activity);
            return;
        }
        activity.finishOrReturn();
    }
}
