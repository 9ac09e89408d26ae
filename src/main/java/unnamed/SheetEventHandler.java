/*
 * Forwards one kind of host event to a HostDispatcher, with the kind chosen by the constructor's
 * int. Every branch does nothing unless the host reports itself attached.
 */
package unnamed;

import android.content.res.Configuration;

public final class SheetEventHandler
implements ValueConsumer {
    /**
     * Kind 0 expects a Configuration, 1 an Integer level, 2 a WindowModeInfo, and any other value
     * a DisplayModeInfo. A mismatched object throws ClassCastException at the cast.
     */
    public final int kind;
    public final HostDispatcher dispatcher;

    public SheetEventHandler(HostDispatcher dispatcher, int n) {
        this.kind = n;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void accept(Object object) {
        int n = this.kind;
        HostDispatcher host = this.dispatcher;
        switch (n) {
            case 0: {
                Configuration configuration = (Configuration)object;
                if (host.isAttached()) {
                    // Every dispatch call in this switch passes false, whatever the event
                    // contains.
                    host.dispatchConfigurationChanged(false);
                }
                return;
            }
            case 1: {
                Integer level = (Integer)object;
                // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                if (host.isAttached() && level.intValue() == 80) {
                    host.dispatchLowMemory(false);
                }
                return;
            }
            case 2: {
                WindowModeInfo info = (WindowModeInfo)object;
                if (host.isAttached()) {
                    boolean active = info.active;
                    host.dispatchWindowModeChanged(false);
                }
                return;
            }
            default: {
                DisplayModeInfo info = (DisplayModeInfo)object;
                if (host.isAttached()) {
                    boolean active = info.active;
                    host.dispatchDisplayModeChanged(false);
                }
                return;
            }
        }
    }
}
