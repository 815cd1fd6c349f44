/*
 * Adapts a Bitmap transformation so it can run on Glide Drawable resources. transform turns the
 * drawable into a pooled bitmap with DrawableToBitmapConverter and passes it to the wrapped
 * transformation. Any new bitmap it returns is wrapped back into a drawable resource through
 * BitmapDrawables. Cache keys, equality and hash codes all come from the wrapped transformation
 * alone.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public class BitmapDrawableTransformation implements Transformation<Drawable> {
    /**
     * Decides what happens to drawables the converter cannot turn into a bitmap. It has no effect
     * on equals, hashCode or the disk cache key, so two instances that differ only here compare
     * equal and share cache entries.
     */
    private final boolean allowNonBitmap;
    private final Transformation<Bitmap> wrappedTransformation;

    public BitmapDrawableTransformation(Transformation<Bitmap> wrapped, boolean allowNonBitmap) {
        wrappedTransformation = wrapped;
        this.allowNonBitmap = allowNonBitmap;
    }

    private Resource<Drawable> toDrawableResource(Context context, Bitmap bitmap) {
        // The cast through the raw Resource type lets the result be returned as
        // Resource<Drawable>.
        return (Resource<Drawable>) (Resource) BitmapDrawables.obtainResource(context, bitmap);
    }

    @Override
    public Resource<Drawable> transform(Context context, Resource<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Drawable drawable = resource.get();
        Resource<Bitmap> bitmapResource = DrawableToBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        // When the drawable cannot be converted, allowNonBitmap set to false throws, and true
        // returns the input unchanged.
        if (bitmapResource == null) {
            if (!allowNonBitmap) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            }
            return resource;
        }
        Resource<Bitmap> transformed = wrappedTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // When the wrapped transformation hands back its input unchanged, the converted bitmap
        // resource is recycled and the caller's original resource is returned, so no new drawable
        // is built.
        if (!transformed.equals(bitmapResource)) {
            return toDrawableResource(context, transformed.get());
        }
        transformed.recycle();
        return resource;
    }

    public Transformation<BitmapDrawable> asBitmapDrawable() {
        // The unchecked raw cast lets this same instance be used wherever a BitmapDrawable
        // transformation is required.
        return (Transformation) this;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrappedTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapDrawableTransformation) {
            return wrappedTransformation.equals(((BitmapDrawableTransformation) o).wrappedTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return wrappedTransformation.hashCode();
    }
}
