// Stand-in for FBReader (not served; a text renderer):
// drawing sizes and image scaling.
package org.geometerplus.zlibrary.core.view;

public abstract class ZLPaintContext {
    public static final class Size {
        public final int Width;
        public final int Height;

        public Size(int w, int h) {
            Width = w;
            Height = h;
        }
    }

    public enum ScalingType { OriginalSize, IntegerCoefficient, FitMaximum }
}
