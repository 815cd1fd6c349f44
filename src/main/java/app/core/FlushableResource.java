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

}
