/*
 * Wraps a BufferSource as a Glide resource: its size is read from the BufferSource, initialize
 * prepares its first frame for drawing, and recycle stops it before releasing it.
 */
package app.core;

public class GifDrawableResource extends DrawableResource<BufferSource> implements com.bumptech.glide.load.engine.Initializable {
    public GifDrawableResource(BufferSource drawable) {
        super(drawable);
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public Class<BufferSource> getResourceClass() {
        return BufferSource.class;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.release();
    }

    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }
}
