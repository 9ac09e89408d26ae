package unnamed;

/** An action asked on a task card: launch, cancel, enable, disable, edit, delete or log. */
public final class BackupEvent {
    public final BackupItem item;
    public final String action;

    public BackupEvent(BackupItem item, String action) {
        this.item = item;
        this.action = action;
    }
}
