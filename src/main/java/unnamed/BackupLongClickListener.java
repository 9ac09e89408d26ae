package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A long press on a task card starts dragging it (the list's drag callback). */
public final class BackupLongClickListener implements View.OnLongClickListener {
    public final TaskCardHolder holder;
    public final ConstraintLayout root;

    public BackupLongClickListener(TaskCardHolder holder, ConstraintLayout root) {
        this.holder = holder;
        this.root = root;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.adapter.onStartDrag.invoke(holder);
        return true;
    }
}
