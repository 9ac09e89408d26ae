/*
 * Turns a tap on a task card's body into a "log" event sent through the card adapter's onAction
 * callback.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A click on a task card's body (kind 3) opens the task's logs. */
public final class BackupClickListener implements View.OnClickListener {
    public final TaskCardHolder holder;
    public final int kind;
    public final ConstraintLayout root;

    public BackupClickListener(TaskCardHolder holder, int kind, ConstraintLayout root) {
        this.holder = holder;
        this.kind = kind;
        this.root = root;
    }

    @Override
    public void onClick(View view) {
        // The record is read from the holder at click time, so the event carries the task the card
        // was last bound to.
        holder.adapter.onAction.invoke(new BackupEvent(holder.record.toBackupItem(), "log"));
    }
}
