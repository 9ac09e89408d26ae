package unnamed;

/**
 * The main list's counts: total idle tasks, active (running) tasks, and done, the idle tasks that
 * are disabled and so cannot be started.
 */
public final class ItemCounts {
    public final int total;
    public final int active;
    public final int done;

    public ItemCounts(int total, int active, int done) {
        this.total = total;
        this.active = active;
        this.done = done;
    }
}
