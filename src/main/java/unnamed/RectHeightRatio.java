/*
 * Scales a rectangle's height by a fixed ratio; for example, 0.5 on a rectangle 200 tall gives
 * 100. Equality and the hash use only the ratio.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class RectHeightRatio implements RectFunction {
  public final float ratio;

  public RectHeightRatio(float ratio) {
    this.ratio = ratio;
  }

  @Override
  public float apply(RectF rect) {
    return ratio * rect.height();
  }

  @Override
  public boolean equals(Object o) {
    return (this == o || (o instanceof RectHeightRatio
        && this.ratio == ((RectHeightRatio) o).ratio));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{ratio});
  }
}
