/*
 * Writes a message body with HTTP/1 chunked transfer encoding into the codec's buffered sink. Each
 * write emits one chunk, and flush passes through until close. Close writes the final empty chunk,
 * detaches the timeout and moves the codec to state 3.
 */
package unnamed;

public final class ChunkedSink implements Sink {
    public boolean closed;
    public final Http1ExchangeCodec sink;
    public final ForwardingTimeout timeout;

    public ChunkedSink(Http1ExchangeCodec ftpEncoder) {
        this.sink = ftpEncoder;
        this.timeout = new ForwardingTimeout(ftpEncoder.sink.timeout());
    }

    @Override
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        // terminating zero-length chunk
        this.sink.sink.writeUtf8("0\r\n\r\n");
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout timeout = forwardingTimeout.delegate;
        // The wrapper is pointed at Timeout.NONE before the old timeout is cleared, so this sink's
        // timeout no longer carries a deadline.
        forwardingTimeout.delegate = Timeout.NONE;
        timeout.clearDeadline();
        timeout.clearTimeout();
        this.sink.state = 3;
    }

    @Override
    public final synchronized void flush() {
        if (this.closed) {
            return;
        }
        this.sink.sink.flush();
    }

    @Override
    public final Timeout timeout() {
        return timeout;
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        BufferedSink bufferedSink = this.sink.sink;
        if (this.closed) {
            throw new IllegalStateException("closed");
            return;
        }
        // A zero-length chunk would read as the end of the body, so empty writes are dropped.
        if (byteCount == 0) {
            return;
        }
        // chunk: hexadecimal size, CRLF, data, CRLF
        bufferedSink.writeHexadecimalUnsignedLong(byteCount);
        bufferedSink.writeUtf8("\r\n");
        bufferedSink.write(source, byteCount);
        bufferedSink.writeUtf8("\r\n");
    }
}
