/*
 * Wraps an image load whose outcome is reported to an optional ImageLoadCallback instead of a
 * view. Once cancel() clears the listener, neither the start hook nor result delivery calls back.
 * Each request carries its own lock object for the base class to synchronize on.
 */
package app.core;

import android.graphics.Bitmap;

class BitmapRequest extends ImageAction<Object>
{
    /**
     * A private per-instance monitor, so requests never contend on a shared lock.
     */
    private final Object lock;
    private ImageLoadCallback listener;
    
    BitmapRequest(final CacheStrategy cacheStrategy, final Request2 request2, final int n, final int n2, final Object o, final String s, final ImageLoadCallback listener) {
        // Only the cache strategy, request, the two ints, the tag object and the key string come
        // from the caller; the other base arguments are fixed.
        super(cacheStrategy, null, request2, n, n2, 0, null, s, o, false);
        this.lock = new Object();
        this.listener = listener;
    }
    
    @Override
    void cancel() {
        super.cancel();
        // Dropping the listener is what stops later deliverResult or onStart calls from reaching
        // the caller.
        this.listener = null;
    }
    
    @Override
    void deliverResult(final Bitmap bitmap, final CacheStrategy.pptaJ6yKTU loadedFrom) {
        // The field is read once into a local so that a cancel() clearing it between the null
        // check and the call cannot cause a NullPointerException.
        final ImageLoadCallback callback = this.listener;
        if (callback != null) {
            callback.onAccept();
        }
    }
    
    @Override
    Object getLock() {
        return this.lock;
    }
    
    @Override
    void onStart() {
        // Same local-copy pattern as deliverResult, for the same reason.
        final ImageLoadCallback callback = this.listener;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
