/*
 * Keeps reads, skips and available() within the readLimit last passed to mark, so callers cannot
 * consume past the point InputStream.mark lets reset return to; reset lifts the limit again.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    // Bytes still readable after mark(); Integer.MIN_VALUE when no mark is set.
    private int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    private void updateLimit(long read) {
        // End-of-stream results of -1 are not subtracted, so the remaining count cannot grow.
        if ((limit != Integer.MIN_VALUE) && (read != -1)) {
            limit = ((int) (limit - read));
        }
    }

    private long clampToLimit(long n) {
        long result = n;
        // Returns -1 as a sentinel once the limit is used up, otherwise the smaller of n and the
        // limit; e.g. limit 3 and n 8 give 3.
        if ((limit == 0)) {
            result = -1L;
        } else if (((limit != Integer.MIN_VALUE) && (result > limit))) {
            result = limit;
        }
        return result;
    }

    @Override
    public int available()
            throws IOException {
        int available = super.available();
        return limit == Integer.MIN_VALUE ? available : Math.min(limit, available);
    }

    @Override
    public void mark(int readLimit) {
        super.mark(readLimit);
        limit = readLimit;
    }

    @Override
    public int read()
            throws IOException {
        if (clampToLimit(1L) == -1L) {
            return -1;
        }
        int result = super.read();
        updateLimit(1L);
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset,
                    int byteCount)
            throws IOException {
        // Example: after mark(4), a request for 10 bytes reads at most 4; the next read then
        // returns -1 until reset.
        byteCount = (int) clampToLimit(byteCount);
        if ((byteCount == -1)) {
            return -1;
        }
        byteCount = super.read(buffer, byteOffset, byteCount);
        updateLimit(byteCount);
        return byteCount;
    }

    @Override
    public void reset()
            throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount)
            throws IOException {
        byteCount = clampToLimit(byteCount);
        // At the limit, skip reports 0 bytes skipped rather than -1.
        if ((byteCount == -1L)) {
            return 0L;
        }
        long read = super.skip(byteCount);
        updateLimit(read);
        return read;
    }
}
