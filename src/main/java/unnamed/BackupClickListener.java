package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A click on a task card's body (kind 3 opens the card's menu). Bare: the card actions are a later job. */
public final class BackupClickListener implements View.OnClickListener {
    public final BackupTarget holder;
    public final int kind;
    public final ConstraintLayout root;

    public BackupClickListener(BackupTarget holder, int kind, ConstraintLayout root) {
        this.holder = holder;
        this.kind = kind;
        this.root = root;
    }

    @Override
    public void onClick(View view) {
        throw new UnsupportedOperationException("task card actions: a later issue");
    }
}
