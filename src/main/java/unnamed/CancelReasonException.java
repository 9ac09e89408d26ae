/*
 * CancellationException that also carries the TimeoutCoroutine given to the constructor, kept as a
 * Job in the transient reason field.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelReasonException extends CancellationException {
    public final transient Job reason;

    public CancelReasonException(String str, TimeoutCoroutine timeoutCoroutine) {
        super(str);
        this.reason = timeoutCoroutine;
    }
}
