package unnamed;

import android.view.View;
import android.widget.ImageButton;

/**
 * A click on one of a task card's four action buttons: 0 starts an idle task, opens a task left in
 * the editor ("edit", as its icon shows) or stops a running or queued one (a disabled task does not
 * start), 1 disables or enables it, 2 edits and 3 deletes it.
 */
public final class BackupButtonListener implements View.OnClickListener {
    public final TaskCardHolder holder;
    public final ImageButton button;
    public final int index;

    public BackupButtonListener(TaskCardHolder holder, ImageButton button, int index) {
        this.holder = holder;
        this.button = button;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ItemRecord record = holder.record;
        String action;
        switch (index) {
            case 0:
                if (record.disabled && "idle".equals(record.status)) {
                    return;
                }
                action = "idle".equals(record.status) ? "launch" : "edit".equals(record.status) ? "edit" : "cancel";
                break;
            case 1:
                action = record.disabled ? "enable" : "disable";
                break;
            case 2:
                action = "edit";
                break;
            default:
                action = "delete";
        }
        holder.adapter.onAction.invoke(new BackupEvent(record.toBackupItem(), action));
    }
}
