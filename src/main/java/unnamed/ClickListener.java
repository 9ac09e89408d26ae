package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Permissions;

/**
 * The permissions screen's buttons: kind 0 opens the maker's start-up settings, 1 (next) and
 * 2 (close) leave the screen through finishOrReturn, which decides by storage access.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Activity_Permissions target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Activity_Permissions activity = (Activity_Permissions) target;
        if (kind == 0) {
            ((AccessChecker) AccessChecker.instance.getValue()).open(activity);
            return;
        }
        activity.finishOrReturn();
    }
}
