/*
 * Defines a source that reads up to byteCount bytes into a Buffer, exposes a Timeout, and can be
 * closed.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;

public interface ByteSource extends Closeable {
    long read(Buffer buffer, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
