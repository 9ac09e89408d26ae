/*
 * Adapts either a SegmentBuffer or a BufferedStreamSource to java.io.InputStream, and each method
 * picks its path by the variant number. The buffered path serves reads from its own SegmentBuffer.
 * When that buffer is empty, it first pulls up to 8192 bytes from upstream into it. Once the
 * source is closed, it reports "closed" through Failures.raise instead of reading.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// Variant 0 reads straight from a buffer, any other variant from a buffered source.
public final class SourceInputStream extends InputStream {
    public final int variant;
    public final DataSource source;

    public SourceInputStream(DataSource source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    private final void noop() {}

    @Override
    public final int available() {
        switch (variant) {
            case 0:
                // Buffer sizes are longs, so the count is capped at Integer.MAX_VALUE; a
                // 3000000000-byte buffer reports 2147483647.
                return (int) Math.min(((SegmentBuffer) source).size, 2147483647L);
            default:
                {
                    BufferedStreamSource buffered = (BufferedStreamSource) source;
                    int available;
                    if (!buffered.closed) {
                        available = (int) Math.min(buffered.buffer.size, 2147483647L);
                    } else {
                        Failures.raise("closed");
                        available = 0;
                    }
                    return available;
                }
        }
    }

    @Override
    public final void close() throws IOException {
        switch (variant) {
            case 0:
                // Closing the variant 0 stream leaves the buffer untouched and does nothing.
                break;
            default:
                ((BufferedStreamSource) source).close();
                break;
        }
    }

    @Override
    public final int read() {
        int result = -1;
        switch (variant) {
            case 0:
                {
                    SegmentBuffer buffer = (SegmentBuffer) source;
                    // Masking with 0xff turns the signed byte into the range 0 to 255, so a stored
                    // byte of -1 comes back as 255 and only an empty buffer yields the -1 end of
                    // stream.
                    return buffer.size > 0L ? buffer.readByte() & 0xff : result;
                }
            default:
                {
                    BufferedStreamSource buffered = (BufferedStreamSource) source;
                    SegmentBuffer buffer = buffered.buffer;
                    if (!buffered.closed) {
                        // Upstream is asked for more only when the buffer is empty; a -1 from it
                        // means end of input, and result stays -1.
                        if (buffer.size != 0L || buffered.upstream.read(buffer, 8192L) != -1L) {
                            result = buffer.readByte() & 0xff;
                        }
                    } else {
                        Failures.raise("closed");
                        result = 0;
                    }
                    return result;
                }
        }
    }

    @Override
    public final String toString() {
        switch (variant) {
            case 0:
                return (SegmentBuffer) source + ".inputStream()";
            default:
                return (BufferedStreamSource) source + ".inputStream()";
        }
    }

    @Override
    public final int read(byte[] sink, int offset, int byteCount) {
        switch (variant) {
            case 0:
                return ((SegmentBuffer) source).read(sink, offset, byteCount);
            default:
                {
                    BufferedStreamSource buffered = (BufferedStreamSource) source;
                    SegmentBuffer buffer = buffered.buffer;
                    int count;
                    if (!buffered.closed) {
                        // Bounds are checked before any upstream read, so a bad offset or count
                        // fails without consuming input.
                        IoChecks.checkOffsetAndCount(sink.length, offset, byteCount);
                        // Returns -1 only when the buffer is empty and upstream is exhausted;
                        // otherwise the buffer's own read decides how many bytes are copied.
                        count = buffer.size == 0L && buffered.upstream.read(buffer, 8192L) == -1L
                                ? -1
                                : buffer.read(sink, offset, byteCount);
                    } else {
                        Failures.raise("closed");
                        count = 0;
                    }
                    return count;
                }
        }
    }
}
