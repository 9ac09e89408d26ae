/*
 * Keeps one static linked queue of pending timeouts behind a sentinel head node, ordered by time
 * remaining and guarded by a single static lock. enter queues this timeout when it has a timeout
 * or a deadline, starts a daemon thread the first time the head is created, and signals the
 * condition when the new node lands right after the head. cancelScheduled unlinks the node, and
 * timedOut is an empty hook that subclasses may override.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class WatchdogTimeout extends BaseTimeout {
    public static WatchdogTimeout head;
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition;
    public static final long idleTimeoutMillis;
    public static final long idleTimeoutNanos;
    public boolean inQueue;
    public WatchdogTimeout next;
    public long deadlineNanos;

    static {
        condition = lock.newCondition();
        idleTimeoutMillis = 60000L;
        // This is the same 60 seconds as idleTimeoutMillis, expressed in nanoseconds.
        idleTimeoutNanos = 60000000000L;
    }

    public void timedOut() {
    }

    public final void enter() {
        long timeoutNanos = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        // With neither a timeout nor a deadline, the node is never queued.
        if (timeoutNanos != 0 || hasDeadline) {
            lock.lock();
            try {
                // A second enter without an intervening cancelScheduled is rejected.
                if (this.inQueue) {
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
                this.inQueue = true;
                if (head == null) {
                    head = new WatchdogTimeout();
                    Thread thread = new WatchdogThread("Okio Watchdog");
                    thread.setDaemon(true);
                    thread.start();
                }
                long now = System.nanoTime();
                if (timeoutNanos != 0 && hasDeadline) {
                    // When both are set, the earlier one wins. A 5 s timeout with the deadline 3 s
                    // away gives now + 3 s.
                    this.deadlineNanos = now + Math.min(timeoutNanos, deadlineNanoTime() - now);
                } else if (timeoutNanos != 0) {
                    this.deadlineNanos = now + timeoutNanos;
                } else if (hasDeadline) {
                    this.deadlineNanos = deadlineNanoTime();
                } else {
                    throw new AssertionError();
                }
                // Ordering uses time remaining relative to now, not raw nanoTime values, because
                // nanoTime may wrap while differences stay correct.
                long remainingNanos = this.deadlineNanos - now;
                WatchdogTimeout prev = head;
                // Keep the queue sorted by the time left until each deadline.
                while (true) {
                    // The strict comparison places a node after any existing nodes with an equal
                    // remaining time.
                    if (prev.next == null || remainingNanos < prev.next.deadlineNanos - now) {
                        this.next = prev.next;
                        prev.next = this;
                        // The condition is signalled only when the new node becomes the earliest
                        // entry.
                        if (prev == head) {
                            condition.signal();
                        }
                        return;
                    }
                    prev = prev.next;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Returns false when the node was not flagged as queued, and also when it was found and
     * unlinked. It returns true only when it was flagged as queued but no node in the list points
     * to it. In every case the flag is cleared.
     */
    public final boolean cancelScheduled() {
        lock.lock();
        try {
            if (!inQueue) {
                return false;
            }
            inQueue = false;
            WatchdogTimeout prev = head;
            while (prev != null) {
                if (prev.next == this) {
                    prev.next = next;
                    next = null;
                    return false;
                }
                prev = prev.next;
            }

            return true;
        } finally {
            lock.unlock();
        }
    }
}
