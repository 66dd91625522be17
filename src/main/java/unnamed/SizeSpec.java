/*
 * Immutable holder grouping a count with a float width and height.
 */
package unnamed;

public class SizeSpec {
  public final int count;
  public final float width;
  public final float height;

  public SizeSpec(int count, float width, float height) {
    this.count = count;
    this.width = width;
    this.height = height;
  }
}
