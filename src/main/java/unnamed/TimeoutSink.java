/*
 * Sink adapter with two modes chosen by constructor. Kind 1 writes buffer segments straight into
 * an OutputStream and checks the timeout before each segment. Kind 0 forwards writes, flushes and
 * closes to another TimeoutSink, with the AsyncTimeout entered around each call. In kind 0, an
 * IOException raised after the deadline, or a call that completed after it, becomes the timeout's
 * exception. Checked exceptions escape through sneakyThrow without being declared.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSink implements Sink {

    public final AsyncTimeout timeout;
    /**
     * An OutputStream for kind 1 and a TimeoutSink for kind 0; each method casts it according to
     * kind.
     */
    public final Object delegate;
    // 0: wraps another sink under the async timeout, 1: wraps an OutputStream
    public final int kind;

    public TimeoutSink(OutputStream out, AsyncTimeout timeout) {
        this.kind = 1;
        this.delegate = out;
        this.timeout = timeout;
    }

    @Override public void write(Buffer source, long byteCount) {
        try {
            switch (kind) {
                case 1:
                    // Rejects a byteCount below 0 or above the buffered size before anything is
                    // written.
                    Util.checkOffsetAndCount(source.size, 0, byteCount);
                    while (byteCount > 0) {
                        // Checked once per segment, so the deadline can only stop the copy between
                        // segment writes, not during one.
                        timeout.throwIfReached();

                        Segment head = source.head;
                        // Example: a head with pos 100 and limit 8192 and a byteCount of 5000
                        // copies 5000 bytes; with a byteCount of 10000 it copies 8092, and the
                        // next segment supplies the rest.
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);

                        ((OutputStream) delegate).write(head.data, head.pos, toCopy);

                        head.pos += toCopy;
                        byteCount -= toCopy;
                        source.size -= toCopy;

                        // If we've sent all the bytes in the segment, recycle it.
                        if (head.pos == head.limit) {
                            // pop unlinks the emptied head and returns the next segment, which
                            // becomes the new head before the old one goes back to the pool.
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    break;
                default:
                    Util.checkOffsetAndCount(source.size, 0, byteCount);
                    while (byteCount > 0) {
                        // Count how many bytes to write. This loop guarantees we split on a segment boundary.
                        long toWrite = 0;
                        // Sums whole segments until the total reaches 64 KiB or byteCount. With
                        // 8192-byte segments and a byteCount of 20000, it stops after three
                        // segments at 24576 and caps toWrite to 20000; with a large byteCount, it
                        // stops after eight segments at 65536.
                        for (Segment s = source.head; toWrite < 0x10000; s = s.next) {
                            int segmentSize = s.limit - s.pos;
                            toWrite += segmentSize;
                            if (toWrite >= byteCount) {
                                toWrite = byteCount;
                                break;
                            }
                        }

                        // Emit one write() call per consecutive segment.
                        boolean throwOnTimeout = false;
                        AsyncTimeout timeout = this.timeout;
                        timeout.enter();
                        try {
                            ((TimeoutSink) delegate).write(source, toWrite);
                            // Set only after the delegate returns, so the finally throws a timeout
                            // exception only for calls that completed after the deadline. A failed
                            // call is handled in the catch, where exit decides whether the
                            // IOException is wrapped.
                            throwOnTimeout = true;
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            throw timeout.exit() ? timeout.newTimeoutException((IOException) e) : e;
                        } finally {
                            if (timeout.exit() && throwOnTimeout) {
                                throw timeout.newTimeoutException(null);
                            }
                        }

                        byteCount -= toWrite;
                    }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override public void flush() {
        try {
            switch (kind) {
                case 1:
                    ((OutputStream) delegate).flush();
                    break;
                default:
                    // Same enter and exit pattern as write, applied to a single flush.
                    boolean throwOnTimeout = false;
                    AsyncTimeout timeout = this.timeout;
                    timeout.enter();
                    try {
                        ((TimeoutSink) delegate).flush();
                        throwOnTimeout = true;
                    } catch (Exception e) {
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        throw timeout.exit() ? timeout.newTimeoutException((IOException) e) : e;
                    } finally {
                        if (timeout.exit() && throwOnTimeout) {
                            throw timeout.newTimeoutException(null);
                        }
                    }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override public void close() {
        try {
            switch (kind) {
                case 0: {
                    boolean throwOnTimeout = false;
                    AsyncTimeout timeout = this.timeout;
                    timeout.enter();
                    try {
                        ((TimeoutSink) delegate).close();
                        throwOnTimeout = true;
                    } catch (Exception e) {
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        throw timeout.exit() ? timeout.newTimeoutException((IOException) e) : e;
                    } finally {
                        if (timeout.exit() && throwOnTimeout) {
                            throw timeout.newTimeoutException(null);
                        }
                    }
                    break;
                }
                // Kind 1 closes the OutputStream directly, with no timeout around it.
                default:
                    ((OutputStream) delegate).close();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override public Timeout timeout() {
        return timeout;
    }

    @Override public String toString() {
        switch (kind) {
            case 1:
                return "sink(" + delegate + ")";
            default:
                return "AsyncTimeout.sink(" + delegate + ")";

        }

    }

    public TimeoutSink(AsyncTimeout td, TimeoutSink sink) {
        this.kind = 0;
        timeout = td;
        delegate = sink;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable is rethrown unchanged; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
