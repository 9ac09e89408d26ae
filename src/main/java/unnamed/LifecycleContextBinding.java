/*
 * Binds a coroutine context to a lifecycle so that the context is cancelled when the lifecycle is
 * destroyed. The constructor cancels at once if the lifecycle is already DESTROYED. Otherwise
 * onStateChanged cancels later and unregisters itself.
 */
package unnamed;

import kotlinx.coroutines.JobKt;

public final class LifecycleContextBinding implements LifecycleObserver, CoroutineScope {
    public final LifecycleRegistryHolder lifecycle;
    public final CoroutineScope2 context;

    public LifecycleContextBinding(LifecycleRegistryHolder lifecycle, CoroutineScope2 context) {
        // Throws NullPointerException on a null context before any field is set.
        context.getClass();
        this.lifecycle = lifecycle;
        this.context = context;
        if (lifecycle.currentState == State.DESTROYED) {
            JobKt.cancel(context, null);
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Event event) {
        LifecycleRegistryHolder lifecycleRegistryHolder = this.lifecycle;
        // Fires when the current state orders at or before DESTROYED; removing the observer first
        // stops further callbacks after cancellation.
        if (lifecycleRegistryHolder.currentState.compareTo(State.DESTROYED) <= 0) {
            lifecycleRegistryHolder.removeObserver(this);
            JobKt.cancel(this.context, null);
        }
    }

    @Override // unnamed.CoroutineScope
    public final CoroutineScope2 getContext() {
        return this.context;
    }
}
