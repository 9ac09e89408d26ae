/*
 * A job that, when run, cancels itself with a CancelReasonException. The message gives the timeout
 * in milliseconds and, if the context carries a NameElement, the coroutine's name. timeMillis is
 * used only in that message and in describe.
 */
package unnamed;

public final class TimeoutTask extends ScopedJob implements Runnable {
    public final long timeMillis;

    public TimeoutTask(long timeMillis, ContinuationCallback continuationCallback) {
        super(continuationCallback, continuationCallback.context);
        this.timeMillis = timeMillis;
    }

    @Override
    public final String describe() {
        return super.describe() + "(timeMillis=" + this.timeMillis + ")";
    }

    @Override
    public final void run() {
        JobContext context = this.context;
        ContextUtils.check(context);
        NameElement nameElement = (NameElement) context.get(NameElement.KEY);
        String name = nameElement != null ? nameElement.name : null;
        String message = "Timed out waiting for " + this.timeMillis + " ms";
        if (name != null) {
            StringBuilder sb = new StringBuilder("Coroutine \"");
            sb.append(name);
            sb.append("\" ");
            if (message.length() > 0) {
                // With name "load" and 500 ms, the message becomes: Coroutine "load" timed out
                // waiting for 500 ms.
                message = Character.toLowerCase(message.charAt(0)) + message.substring(1);
            }
            message = sb.append(message).toString();
        }
        cancelWith(new CancelReasonException(message, this));
    }
}
