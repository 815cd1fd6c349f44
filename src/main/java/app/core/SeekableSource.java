package app.core;

/**
 * In addition to {@link ReadableSource}, allows to rewind pointer and read footer
 */
public interface SeekableSource extends ReadableSource {

    Header2 getHeader();

    Annotations2 getFooter();

    /**
     * Resets the read pointer, and the result is itself seekable.
     */
    SeekableSource rewind();
}
