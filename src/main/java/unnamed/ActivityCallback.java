/*
 * A back-press handler that is enabled from creation, shared by two screens and dispatched by
 * kind.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import fr.obdalin.mirror.ui.activities.Activity_About;
import fr.obdalin.mirror.ui.activities.Activity_Autofill;

/** Back handling: kind 0 closes the about screen, kind 1 leaves autofill with a cancelled result. */
public final class ActivityCallback extends OnBackPressedCallback {
    public final Object activity;
    public final int kind;

    public ActivityCallback(Activity_About activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    public ActivityCallback(Activity_Autofill activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // Only kind 1 goes to autofill; any other value finishes the activity as the about screen,
        // so the kind must match the constructor used.
        if (kind == 1) {
            ((Activity_Autofill) activity).cancelAndFinish();
            return;
        }
        ((Activity_About) activity).finish();
    }
}
