/*
 * Delivers the outcome of an image load to an ImageView and notifies an optional
 * ImageLoadCallback. On success it hands the bitmap to ImageDispatcher.setBitmap and calls
 * onAccept; on failure it shows the error resource or drawable and calls onCancel. The view is
 * fetched through target.get() each time, and when that returns null nothing is shown and the
 * callback is skipped. cancel clears the callback, so a later complete or error notifies no one.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageViewAction extends ImageAction<ImageView> {
    ImageLoadCallback callback;

    ImageViewAction(CacheStrategy CacheStrategy2, ImageView imageView, ContentRequest contentRequest, int i, int i2, int i3, Drawable drawable, String str, Object obj, ImageLoadCallback callback2, boolean z) {
        super(CacheStrategy2, imageView, contentRequest, i, i2, i3, drawable, str, obj, z);
        this.callback = callback2;
    }

    @Override
    public void error() {
        ImageView imageView = this.target.get();
        if (imageView != null) {
            // A non-zero errorResId takes precedence over errorDrawable; with neither set, the
            // view is left unchanged but the callback still runs.
            int i = this.errorResId;
            if (i != 0) {
                imageView.setImageResource(i);
            } else {
                Drawable drawable = this.errorDrawable;
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
            ImageLoadCallback callback2 = this.callback;
            if (callback2 != null) {
                // A failed load is reported to the callback through onCancel.
                callback2.onCancel();
            }
        }
    }

    @Override
    void cancel() {
        super.cancel();
        if (this.callback != null) {
            this.callback = null;
        }
    }

    @Override
    public void complete(Bitmap bitmap, CacheStrategy.LoadedFrom loadedFrom) {
        if (bitmap == null) {
            // A null bitmap is treated as a programming error, and the message includes this
            // action's string form.
            throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", new Object[]{this}));
        }
        ImageView imageView = this.target.get();
        if (imageView != null) {
            CacheStrategy CacheStrategy2 = this.cacheStrategy;
            Context context = CacheStrategy2.context;
            // The context and debugging flag come from this action's own CacheStrategy, together
            // with its noFade setting.
            ImageDispatcher.setBitmap(imageView, context, bitmap, loadedFrom, this.noFade, CacheStrategy2.debugging);
            ImageLoadCallback callback2 = this.callback;
            if (callback2 != null) {
                callback2.onAccept();
            }
        }
    }
}
