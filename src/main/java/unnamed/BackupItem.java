package unnamed;

/**
 * A task as a card's action names it (BackupEvent). Starting a wifiOnly task away from Wi-Fi warns
 * first; lastDate is its last run's date; workerId and schedulerId are the ids of its running work
 * and of its periodic work (null when it has none), which the stop, disable and delete actions
 * cancel.
 */
public final class BackupItem {
    public final int id;
    public final int position;
    public final boolean wifiOnly;
    public final boolean isProtected;
    public final boolean isDisabled;
    public final String status;
    public final Long lastDate;
    public final String workerId;
    public final String schedulerId;

    public BackupItem(int id, int position, boolean wifiOnly, boolean isProtected, boolean isDisabled, String status,
            Long lastDate, String workerId, String schedulerId) {
        this.id = id;
        this.position = position;
        this.wifiOnly = wifiOnly;
        this.isProtected = isProtected;
        this.isDisabled = isDisabled;
        this.status = status;
        this.lastDate = lastDate;
        this.workerId = workerId;
        this.schedulerId = schedulerId;
    }
}
