/*
 * Does one of three jobs when run, chosen by variant, which is set by the constructor used: the
 * connection constructor sets 0, the no-argument one sets 1, the session one sets 2. Variant 0
 * arms a connect timeout on a shared timer thread, registers the request's channel with the
 * connection's selector and records a connect deadline. Variant 1 calls source and posts its
 * result to the handler in host. Variant 2 runs a block on the session's context with the
 * background dispatcher. The fields are untyped and cast per variant, so they must match the
 * constructor that set them.
 */
package unnamed;

import android.os.Handler;

import java.nio.channels.ClosedChannelException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// The library runnables R8 merged into ColorGroupsObserver (a connect timeout, a handler post, a blocking
// run); the real libraries supply them and this file stays out of the compile.
// Variant 0 starts a connect with its timeout, 1 posts a call's result to a handler,
// 2 runs a block on a background context.
public final class ColorGroupsObserverLib implements Runnable {
    public final int variant;
    public Object receiver;
    public Object source;
    public Object host;

    public ColorGroupsObserverLib(Session source, ResultTarget receiver, Payload host) {
        variant = 2;
        this.source = source;
        this.receiver = receiver;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                {
                    // A timeout of 0 or less, or a connection that has already finished, skips the
                    // timer, but the channel is still registered below.
                    int timeout = ((Connection) this.host).options.connectTimeoutMs;
                    if (timeout > 0 && !((Connection) this.host).isFinished()) {
                        Connection connection = (Connection) this.host;
                        ConnectRequest request = (ConnectRequest) this.receiver;
                        TimerThread timer = (TimerThread) request.timer;
                        TimeoutAction action = (TimeoutAction) request.timeoutAction;
                        long delay = timeout;
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        AtomicIntegerFieldUpdater state = TimerThread.STATE;
                        // Timer states are 0 not started, 1 started and 2 stopped; any other value
                        // is an error. compareAndSet lets only one caller move 0 to 1 and start
                        // the thread, and a stopped timer aborts before the channel is registered.
                        int current = state.get(timer);
                        if (current != 0) {
                            if (current != 1) {
                                if (current != 2) {
                                    throw new Error("Invalid WorkerState");
                                }
                                Failures.abort("cannot be started once stopped");
                                return;
                            }
                        } else if (state.compareAndSet(timer, 0, 1)) {
                            timer.thread.start();
                        }
                        // wait until the timer thread has recorded its start time
                        while (timer.startNanos == 0L) {
                            try {
                                timer.startLatch.await();
                            } catch (InterruptedException ignored) {}
                        }
                        long nanoTime = System.nanoTime();
                        // The deadline is measured from the timer's start. For example, a 5000 ms
                        // timeout, a timer start of 1000 ns and a current time of 3000 ns give
                        // 5,000,000,000 + 3000 − 1000 = 5,000,002,000.
                        long deadline = unit.toNanos(delay) + nanoTime - timer.startNanos;
                        ScheduledTask task = new ScheduledTask(timer, action, deadline);
                        timer.queue.add(task);
                        connection.timeoutTask = task;
                    }
                    // Interest set 8 is SelectionKey.OP_CONNECT, with the connection attached; if
                    // the channel is closed, the listener gets a failure instead.
                    try {
                        ((Connection) this.host).selector.register(((ConnectRequest) this.source).channel, 8,
                                (Connection) this.host);
                    } catch (ClosedChannelException e) {
                        Connection connection = (Connection) this.host;
                        connection.listener.onFailure(connection, IoChecks.failureOf(connection));
                    }
                    int timeoutAfter = ((Connection) this.host).options.connectTimeoutMs;
                    // The timeout is in milliseconds and is turned into nanoseconds from now: 2000
                    // ms gives now + 2,000,000,000.
                    if (timeoutAfter > 0) {
                        ((Connection) this.host).connectDeadline = timeoutAfter * 1000000L + System.nanoTime();
                    }
                    return;
                }
            case 1:
                {
                    Object result = null;
                    try {
                        // An exception from call leaves result null, and that null is still
                        // posted.
                        result = ((ResultCallable) this.source).call();
                    } catch (Exception ignored) {}
                    ActivityResultCallback listener = (ActivityResultCallback) this.receiver;
                    ((Handler) this.host).post(new DispatchRunnable(listener, result, 13, false));
                    return;
                }
            default:
                {
                    Session session = (Session) this.source;
                    try {
                        // Any throwable from the blocking run is passed to session.fail instead of
                        // leaving run.
                        CoroutineRunner.runBlocking(session.context.plus(Dispatch.background),
                                new SuspendBlock((ResultTarget) this.receiver, session, (Payload) this.host, null, 1));
                    } catch (Throwable e) {
                        session.fail(e);
                    }
                    return;
                }
        }
    }

    public ColorGroupsObserverLib() {
        variant = 1;
    }

    public ColorGroupsObserverLib(ConnectRequest receiver, ConnectRequest source, Connection host) {
        variant = 0;
        this.receiver = receiver;
        this.source = source;
        this.host = host;
    }
}
