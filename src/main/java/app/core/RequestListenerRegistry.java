/*
 * Collects pptaJ6yKTU listeners in a list guarded by the instance lock. getListeners returns the
 * backing list itself rather than a copy, so later additions show up through the returned
 * reference.
 */
package app.core;

import com.bumptech.glide.load.pptaJ6yKTU;

import java.util.ArrayList;
import java.util.List;

public final class RequestListenerRegistry {
    private final List<pptaJ6yKTU> listeners = new ArrayList<>();

    public final synchronized List<pptaJ6yKTU> getListeners() {
        return this.listeners;
    }

    public final synchronized void addListener(pptaJ6yKTU requestListener) {
        this.listeners.add(requestListener);
    }
}
