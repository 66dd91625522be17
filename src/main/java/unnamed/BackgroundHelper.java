/*
 * Builds background drawables by index and pushes a progress value or a resolved color into a
 * view's current background, acting only when that background is a BackgroundShapeDrawable.
 */
package unnamed;

public class BackgroundHelper {
    /**
     * Index 0 and any unlisted index, negative ones included, yield a BackgroundDrawableB; only 1
     * yields an ArcDrawer.
     */
    public static BackgroundDrawableBase createByIndex(int index) {
        switch (index) {
            case 0:
                return new BackgroundDrawableB();
            case 1:
                return new ArcDrawer();
            default:
                return createDefault();
        }
    }

    public static BackgroundDrawableBase createDefault() {
        return new BackgroundDrawableB();
    }

    public static BackgroundDrawableC createHelper() {
        return new BackgroundDrawableC();
    }

    public static void setBackgroundProgress(android.view.View view, float progress) {
        android.graphics.drawable.Drawable drawable = view.getBackground();
        if (drawable instanceof BackgroundShapeDrawable) {
            ((BackgroundShapeDrawable) drawable).setProgress(progress);
        }
    }

    public static void refreshBackground(android.view.View view) {
        android.graphics.drawable.Drawable drawable = view.getBackground();
        if (drawable instanceof BackgroundShapeDrawable) {
            applyBackground(view, (BackgroundShapeDrawable) drawable);
        }
    }

    /**
     * The color is resolved from the view only when needsUpdate reports true, so a drawable that
     * needs no update is left untouched.
     */
    public static void applyBackground(android.view.View view, BackgroundShapeDrawable drawable) {
        if (drawable.needsUpdate()) {
            drawable.applyColor(ViewHelper.resolveColor(view));
        }
    }
}
