/*
 * Computes a single float value from a given RectF rectangle.
 */
package unnamed;

import android.graphics.RectF;

public interface RectFunction {
    float apply(RectF rect);
}
