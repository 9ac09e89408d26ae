package unnamed;

/**
 * The main list's counts: idle tasks, active (running) tasks, and the idle tasks that are disabled
 * and so cannot be started.
 */
public final class ItemCounts {
    public final int idle;
    public final int active;
    public final int disabled;

    public ItemCounts(int idle, int active, int disabled) {
        this.idle = idle;
        this.active = active;
        this.disabled = disabled;
    }
}
