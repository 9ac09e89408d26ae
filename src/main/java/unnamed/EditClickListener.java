package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Edit;

/** Bare declaration: the task editor's buttons (kind 0 and 1); the screen's owner gives it its behaviour. */
public final class EditClickListener implements View.OnClickListener {
    public final Activity_Edit activity;
    public final int kind;

    public EditClickListener(Activity_Edit activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
