package unnamed;

/**
 * A task as a card's action names it (BackupEvent). autoStart is the task's Wi-Fi-only constraint:
 * starting the task away from Wi-Fi warns first; index is its position; scheduledAt its last run's
 * date; sourcePath and targetPath are the ids of its running work and of its periodic work (null
 * when it has none), which the stop, disable and delete actions cancel.
 */
public final class BackupItem {
    public final int id;
    public final int index;
    public final boolean autoStart;
    public final boolean isProtected;
    public final boolean isDisabled;
    public final String status;
    public final Long scheduledAt;
    public final String sourcePath;
    public final String targetPath;

    public BackupItem(int id, int index, boolean autoStart, boolean isProtected, boolean isDisabled, String status,
            Long scheduledAt, String sourcePath, String targetPath) {
        this.id = id;
        this.index = index;
        this.autoStart = autoStart;
        this.isProtected = isProtected;
        this.isDisabled = isDisabled;
        this.status = status;
        this.scheduledAt = scheduledAt;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }
}
