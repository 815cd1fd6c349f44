package app.core;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Wraps one StreamCodec, held in a package-private field.
 */
public final class FlushableResource implements Closeable, Flushable {

    /**
     * The resource.
     */
    StreamCodec resource;

    @Override
    public void close() {
        resource.close();
    }

    /** StreamCodec has no flush to pass the call on to, so this does nothing. */
    @Override
    public void flush() {
    }
}
