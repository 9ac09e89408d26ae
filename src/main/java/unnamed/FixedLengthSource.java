/*
 * Reads a response body of a declared byte count from an ExchangeSource and never reads past that
 * count. read tracks bytesRemaining and calls complete once it reaches zero. It treats an early
 * end of stream as a protocol failure that cancels the connection. close tries to drain any unread
 * bytes and cancels the connection when that fails.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource extends AbstractSource {

    public final ExchangeSource exchange;
    public long bytesRemaining;

    public FixedLengthSource(ExchangeSource delegate, long bytes) {
        super(delegate);
        this.exchange = delegate;

        bytesRemaining = bytes;
        // A zero-length body is finished at once, so the first read returns -1 without touching
        // the delegate.
        if (bytes == 0L) complete();
    }

    @Override
    public final void close() {
        if (closed) {
            return;
        }
        if (bytesRemaining != 0L) {
            byte[] emptyBytes = Util.EMPTY_BYTES;
            boolean discarded = false;
            try {
                // Tries to skip the unread rest with Util.discard and a limit of 100; a false
                // result or an IOException leads to cancelling the connection.
                discarded = Util.discard(this, 100);
            } catch (Exception e) {
                // an IOException while discarding counts as a failed discard
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            if (!discarded) {
                exchange.connection.cancel();
                complete();
            }
        }

        closed = true;
    }

    @Override
    public final long read(DataBuffer sink, long byteCount) {
        try {
            if (!closed) {
                long remaining = bytesRemaining;
                if (remaining == 0L) {
                    return -1L;
                }
                // Reads at most the bytes asked for and never past the declared length.
                long bytesRead = super.read(sink, Math.min(remaining, byteCount));
                // The delegate ended before the declared length, so the connection is cancelled
                // and the source completed before the exception is thrown.
                if (bytesRead == -1L) {
                    exchange.connection.cancel();
                    ProtocolException e = new ProtocolException("unexpected end of stream");
                    complete();
                    throw e;
                }
                bytesRemaining -= bytesRead;
                if (bytesRemaining == 0L) {
                    complete();
                }

                return bytesRead;
            }
            throw new IllegalStateException("closed");
            return 0L;
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown as they are through a generic cast, without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
