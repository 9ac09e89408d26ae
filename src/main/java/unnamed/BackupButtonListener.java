package unnamed;

import android.view.View;
import android.widget.ImageButton;

/** A click on one of a task card's four action buttons (index 0..3). Bare: the card actions are a later job. */
public final class BackupButtonListener implements View.OnClickListener {
    public final BackupTarget holder;
    public final ImageButton button;
    public final int index;

    public BackupButtonListener(BackupTarget holder, ImageButton button, int index) {
        this.holder = holder;
        this.button = button;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        throw new UnsupportedOperationException("task card actions: a later issue");
    }
}
