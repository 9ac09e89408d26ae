package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;

/** The autofill screen's close button (kind 1): leaves with a cancelled result. */
public final class AutofillClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity_Autofill activity;

    public AutofillClickListener(int kind, Activity_Autofill activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelAndFinish();
    }
}
