/*
 * Glide resource decoder that passes a Drawable through unchanged, wrapping it as a resource
 * without using the requested size or options; handles accepts every source.
 */
package app.core;

import android.graphics.drawable.Drawable;

import java.io.IOException;

public class DrawableDecoder implements com.bumptech.glide.load.ResourceDecoder<Drawable, Drawable> {
    @Override
    public com.bumptech.glide.load.engine.Resource<Drawable> decode(Drawable drawable, int width, int height, com.bumptech.glide.load.Options options) throws IOException {
        return DrawableResourceWrapper.wrap(drawable);
    }

    @Override
    public boolean handles(Drawable drawable, com.bumptech.glide.load.Options options) throws IOException {
        return true;
    }
}
