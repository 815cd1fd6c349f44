/*
 * Tracks Glide image requests and starts, pauses, resumes or restarts them as a group. Each added
 * request enters a weakly keyed set, and the isPaused flag decides whether it begins at once or
 * waits in a strongly held deferred list. The loops walk BitmapSizer.getSnapshot of the set, not
 * the set itself, while they change request state or remove entries.
 */
package app.core;

import com.bumptech.glide.request.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
    private final List<Request> deferredRequests = new ArrayList();
    /**
     * Because this set is backed by WeakHashMap, a request can drop out once nothing else holds it
     * strongly. deferredRequests keeps its own strong references.
     */
    private final Set<Request> pendingRequests = Collections.newSetFromMap(new WeakHashMap());
    private boolean isPaused;

    public void addRequest(Request request) {
        this.pendingRequests.add(request);
        // While paused, a new request is registered but not begun, and resumeAll begins it later.
        if (!this.isPaused) {
            request.begin();
        } else {
            this.deferredRequests.add(request);
        }
    }

    public void clearRequests() {
        Iterator it = BitmapSizer.getSnapshot(this.pendingRequests).iterator();
        while (it.hasNext()) {
            Request request = (Request) it.next();
            // removeRequest also takes the request out of deferredRequests, then clears and
            // recycles it.
            removeRequest(request);
        }
        this.deferredRequests.clear();
    }

    public void pauseAll() {
        this.isPaused = true;
        for (Request request : BitmapSizer.getSnapshot(this.pendingRequests)) {
            // Only running requests are paused and deferred. Requests not yet begun are left alone
            // and picked up by resumeAll.
            if (request.isRunning()) {
                request.pause();
                this.deferredRequests.add(request);
            }
        }
    }

    public void resumeAll() {
        this.isPaused = false;
        for (Request request : BitmapSizer.getSnapshot(this.pendingRequests)) {
            // This begins every unfinished, idle request, including those added while paused, so
            // the deferred list is emptied afterwards.
            if (!request.isComplete() && !request.isCancelled() && !request.isRunning()) {
                request.begin();
            }
        }
        this.deferredRequests.clear();
    }

    public boolean removeRequest(Request request) {
        if (request == null) {
            return false;
        }
        boolean isOwnedByUs = this.pendingRequests.remove(request);
        boolean isOwnedByLifecycle = this.deferredRequests.remove(request);
        // A request counts as owned if it was in either collection, and only then is it cleared
        // and recycled.
        boolean isOwned = isOwnedByLifecycle || isOwnedByUs;
        if (isOwned) {
            request.clear();
            request.recycle();
        }
        return isOwned;
    }

    public void restartIncomplete() {
        for (Request request : BitmapSizer.getSnapshot(this.pendingRequests)) {
            if (!request.isComplete() && !request.isCancelled()) {
                // Pausing first stops a running load so begin starts it over. When the tracker is
                // paused, the request is deferred for resumeAll instead.
                request.pause();
                if (!this.isPaused) {
                    request.begin();
                } else {
                    this.deferredRequests.add(request);
                }
            }
        }
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString() + "{numRequests=" + this.pendingRequests.size() + ", isPaused=" + this.isPaused + "}";
    }
}
