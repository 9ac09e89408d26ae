/*
 * Groups an active flag that starts false, a lock object and an empty entries list; the
 * constructor sets nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class SyncState {
    public boolean active;
    public final Object lock = new Object();
    public final ArrayList entries = new ArrayList<>();

    public SyncState(SyncOwner owner, TaskRunner runner) {
    }
}
