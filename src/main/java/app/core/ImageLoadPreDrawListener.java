/*
 * Defers an image request until its target ImageView has been laid out with a real size. The
 * constructor registers the listener on the view's tree observer. On the first pre-draw where
 * width and height are both positive, it unregisters itself, sizes the request to those dimensions
 * and starts the load into the view. cancel drops the callback and unregisters; the view is held
 * weakly, so a pending listener does not keep it alive.
 */
package app.core;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageLoadPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    ImageLoadCallback callback;
    final ImageRequestBuilder requestBuilder;
    final WeakReference<ImageView> viewRef;

    ImageLoadPreDrawListener(ImageRequestBuilder requestBuilder, ImageView view, ImageLoadCallback callback) {
        this.requestBuilder = requestBuilder;
        this.viewRef = new WeakReference<>(view);
        this.callback = callback;
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    void cancel() {
        this.callback = null;

        final ImageView view = this.viewRef.get();

        if (view == null) {
            return;
        }

        ViewTreeObserver vto = view.getViewTreeObserver();

        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(this);
        }
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        ImageView imageView = this.viewRef.get();
        if (imageView == null) {
            // Returns true on every path, so the pending draw always goes ahead; a collected view
            // or a dead observer just leaves nothing to do.
            return true;
        }

        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            return true;
        }

        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // A zero width or height means layout has not happened yet, so the listener stays
        // registered and checks again on the next pre-draw.
        if (width > 0 && height > 0) {
            viewTreeObserver.removeOnPreDrawListener(this);

            final ImageRequestBuilder requestBuilder = this.requestBuilder;
            requestBuilder.clear();

            requestBuilder.size(width, height);
            requestBuilder.into(imageView, this.callback);
        }

        return true;
    }
}
