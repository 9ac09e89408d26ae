/*
 * Disposing removes the TimeoutCoroutine from the host HandlerContext's handler, dropping it if it
 * is still queued there.
 */
package unnamed;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final HandlerContext host;
    public final TimeoutCoroutine task;

    public HandlerCallbackDisposable(HandlerContext host, TimeoutCoroutine task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void dispose() {
        this.host.handler.removeCallbacks(this.task);
    }
}
