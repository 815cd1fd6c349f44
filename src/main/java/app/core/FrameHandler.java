/*
 * Callbacks that receive per-id input: data payloads with a byte count, header lists with or
 * without a finish flag, and settings paired with an error code.
 */
package app.core;

import java.io.IOException;
import java.util.List;

import app.core.RlXsnYeDrW;
import app.core.htu2bcoPwD;
import app.core.vf;

public interface FrameHandler {
    /**
     * Shared handler that accepts every call by returning true and discards all input.
     */
    public static final FrameHandler NO_OP = new FrameHandler() {
        @Override
        public void onSettings(int id, htu2bcoPwD errorCode) {
        }

        @Override
        public boolean onHeaders(int id, List<RlXsnYeDrW> list) {
            return true;
        }

        @Override
        public boolean onHeadersFlagged(int id, List<RlXsnYeDrW> list, boolean inFinished) {
            return true;
        }

        @Override
        public boolean onData(int id, vf source, int byteCount, boolean inFinished) throws IOException {
            // Ignored data still has to be consumed, so byteCount bytes are skipped to leave the
            // source positioned past this payload.
            source.skip(byteCount);
            return true;
        }
    };

    boolean onData(int id, vf source, int byteCount, boolean inFinished) throws IOException;

    boolean onHeaders(int id, List<RlXsnYeDrW> list);

    boolean onHeadersFlagged(int id, List<RlXsnYeDrW> list, boolean inFinished);

    void onSettings(int id, htu2bcoPwD errorCode);
}
