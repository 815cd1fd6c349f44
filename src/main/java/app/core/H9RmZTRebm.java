/*
 * Defines a closeable frame reader whose nextFrame call hands each frame to a Handler2 callback
 * rather than returning it, plus a flush operation. Handler2 has one method per frame kind, and
 * only data and pushPromise among them declare IOException.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * Reads frames and passes them to a {@link Handler2}.
 */
public interface H9RmZTRebm extends Closeable {
    void flush() throws IOException;
    /**
     * The caller learns a frame's contents only through the handler methods invoked during this
     * call; the boolean is the sole return value.
     */
    boolean nextFrame(Handler2 handler) throws IOException;
    /**
     * Receives the frames read by {@link #nextFrame}.
     */
    interface Handler2 {
        void windowUpdate(int streamId, long windowSizeIncrement);
        void settings(boolean clearPrevious, Settings2 settings);
        void data(boolean inFinished, int streamId, BufferedSource source, int length) throws IOException;
        void rstStream(int streamId, htu2bcoPwD errorCode);
        void ping(int streamId, int dependencyId, int weight, boolean exclusive);
        void ackSettings();
        void pushPromise(int streamId, int promisedStreamId, List<RlXsnYeDrW> requestHeaders) throws IOException;
        void pingAck(boolean payload, int payload1, int payload2);
        void goAway(int lastGoodStreamId, htu2bcoPwD errorCode, ByteString3 debugData);
        void headers(boolean inFinished, boolean clearPrevious, int streamId, int type, List<RlXsnYeDrW> headerBlock, HeaderList headerField);
    }
}
