package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads remote pictures of the offers screens into image views (on Glide): get(context) or
 * with(context), then load(url), optional switches, then into(view[, callback]). The callback's
 * onAccept runs once the picture is shown in the view, onCancel when loading failed.
 */
public final class PictureLoader {
    private final RequestManager requestManager;

    private PictureLoader(Context context) {
        this.requestManager = Glide.with(context);
    }

    public static PictureLoader get(Context context) {
        return new PictureLoader(context);
    }

    public static PictureLoader with(Context context) {
        return new PictureLoader(context);
    }

    public Request load(String url) {
        return new Request(this.requestManager, url);
    }

    public static final class Request {
        private final RequestManager requestManager;
        private final String url;
        private boolean fade = true;

        Request(RequestManager requestManager, String url) {
            this.requestManager = requestManager;
            this.url = url;
        }

        /** The picture appears at once instead of fading in. */
        public Request noFade() {
            this.fade = false;
            return this;
        }

        public Request disableAnimation() {
            return noFade();
        }

        /** No placeholder is shown while loading (the view is left empty). */
        public Request placeholder() {
            return this;
        }

        public void into(ImageView view) {
            into(view, null);
        }

        public void into(ImageView view, final ImageLoadCallback callback) {
            RequestBuilder<Drawable> builder = this.requestManager.load(this.url);
            if (!this.fade) {
                builder = builder.dontAnimate();
            }
            builder.into(new DrawableImageViewTarget(view) {
                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    if (callback != null) {
                        callback.onAccept();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
    }
}
