/*
 * Wraps an input stream in a pooled, markable buffer so the same data can be handed out again from
 * its start. The factory creates one fetcher per stream, and all of them share the factory's array
 * pool. read rewinds and returns the wrapper, and close calls release on it.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDataFetcher implements Fetcher<InputStream> {
    private final MarkableInputStream bufferedStream;

    StreamDataFetcher(InputStream stream, ArrayPool byteArrayPool) {
        this.bufferedStream = new MarkableInputStream(stream, byteArrayPool);
        // The mark limit is 5 MiB (5 * 1024 * 1024 bytes); under the InputStream mark contract,
        // rewinding is only assured if no more than that has been read since this mark.
        this.bufferedStream.mark(5242880);
    }

    @Override // app.core.Fetcher
    public void close() {
        this.bufferedStream.release();
    }

    @Override // app.core.Fetcher
    public InputStream read() throws IOException {
        // Every call returns the same wrapper object rewound to the mark, so anything read after a
        // previous call is read again.
        this.bufferedStream.reset();
        return this.bufferedStream;
    }

    public static final class StreamFactory implements Fetcher.Factory<InputStream> {
        private final ArrayPool byteArrayPool;

        public StreamFactory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @Override // app.core.Fetcher.Factory
        public Class<InputStream> getType() {
            return InputStream.class;
        }

        @Override // app.core.Fetcher.Factory
        public Fetcher<InputStream> build(InputStream data) {
            return new StreamDataFetcher(data, this.byteArrayPool);
        }
    }
}
