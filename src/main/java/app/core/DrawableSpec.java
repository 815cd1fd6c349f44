package app.core;

/**
 * An image placed into a text: the drawable and its height and width (in dp, 0 = default size).
 */
public class DrawableSpec<D, H, W> {
    private final D drawableRes;
    private final H height;
    private final W width;

    public DrawableSpec(D drawableRes, H height, W width) {
        this.drawableRes = drawableRes;
        this.height = height;
        this.width = width;
    }

    public D getDrawableRes() {
        return drawableRes;
    }

    public H getHeight() {
        return height;
    }

    public W getWidth() {
        return width;
    }
}
