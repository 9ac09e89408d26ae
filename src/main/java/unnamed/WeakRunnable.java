/*
 * Runs a delayed action against a host held only through a weak reference, so a pending task does
 * not keep the host alive, and run does nothing once the host is collected. Kind 0 calls refresh
 * on a Player, kind 1 clears scheduled on a Playback, and any other kind clears pending on a
 * Playback.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRunnable implements Runnable {
    public final int kind;
    public final WeakReference ref;

    public WeakRunnable(Playback host, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.ref = new WeakReference(host);
                return;
            default:
                this.ref = new WeakReference(host);
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.ref.get() != null) {
                    ((Player) this.ref.get()).refresh();
                    return;
                }
                return;
            case 1:
                if (this.ref.get() != null) {
                    ((Playback) this.ref.get()).scheduled = false;
                    return;
                }
                return;
            default:
                if (this.ref.get() != null) {
                    ((Playback) this.ref.get()).pending = false;
                    return;
                }
                return;
        }
    }

    /**
     * This constructor fixes kind 0, the only case that treats the referent as a Player.
     */
    public WeakRunnable(Player player) {
        this.kind = 0;
        this.ref = new WeakReference(player);
    }
}
