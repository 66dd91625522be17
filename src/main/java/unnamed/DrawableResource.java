package unnamed;

import android.graphics.drawable.Drawable;

/** Resource Wrapping <code>Drawable</code> objects. */
public final class DrawableResource extends BaseResource<Drawable> {

    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    /**
     * Returns a new DrawableResource wrapping the given Drawable, or null if the given Drawable is
     * null.
     */
    public static Resource<Drawable> wrap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        return new DrawableResource(drawable);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        // Returns the runtime class of the wrapped drawable, such as a subclass, rather than
        // Drawable itself.
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // 32 bits == 4 bytes per pixel.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Do nothing
    }
}
