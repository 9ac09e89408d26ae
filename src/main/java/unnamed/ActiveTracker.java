/*
 * Tracks whether one owner's observer is active and keeps the shared active count of its LiveData
 * in step. setActive changes that count, fires onActive or onInactive only when the count crosses
 * zero, and then passes the tracker to dispatchingValue if it is now active. Subclasses supply
 * isEnabled and may override onReset and handleEvent.
 */
package unnamed;

public abstract class ActiveTracker {
    public final LiveData counter;
    public final Owner owner;
    public int index = -1;
    public boolean active;

    public ActiveTracker(LiveData counter, Owner owner) {
        this.counter = counter;
        this.owner = owner;
    }

    public abstract boolean isEnabled();

    public void onReset() {
    }

    public boolean handleEvent(PendingEvent event) {
        return false;
    }

    public void setActive(boolean value) {
        if (value == this.active) {
            return;
        }
        this.active = value;
        int delta = value ? 1 : -1;
        LiveData liveData = this.counter;
        int oldCount = liveData.mActiveCount;
        liveData.mActiveCount = oldCount + delta;
        // While the flag is set, a nested setActive called from onActive or onInactive only
        // changes the count. This loop rereads the count until it stops changing, so a 0→1→0
        // sequence fires both callbacks in turn.
        if (!liveData.mChangingActiveState) {
            liveData.mChangingActiveState = true;
            while (true) {
                try {
                    int count = liveData.mActiveCount;
                    if (oldCount == count) {
                        break;
                    }
                    boolean wasInactiveToActive = oldCount == 0 && count > 0;
                    boolean wasActiveToInactive = oldCount > 0 && count == 0;
                    if (wasInactiveToActive) {
                        liveData.onActive();
                    } else if (wasActiveToInactive) {
                        liveData.onInactive();
                    }
                    oldCount = count;
                } catch (Throwable th) {
                    liveData.mChangingActiveState = false;
                    throw th;
                }
            }
            liveData.mChangingActiveState = false;
        }
        if (this.active) {
            liveData.dispatchingValue(this);
        }
    }
}
