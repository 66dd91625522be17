/*
 * Exposes the alternate slots of an interleaved array as a fixed-size list, keeping a reference to
 * the array.
 */
package unnamed;

/** Read-only list over every second element of an array, starting at an offset. */
public final class ImmutableArrayList extends ImmutableList<Object> {

  public final transient Object[] elements;
  public final transient int offset;
  public final transient int length;

  public ImmutableArrayList(Object[] data, int offset, int size) {
    this.elements = data;
    this.offset = offset;
    this.length = size;
  }

  @Override
  public final Object get(int index) {
    // Index i reads slot 2 * i + offset. With offset 1 and length 3, indexes 0 to 2 read slots 1,
    // 3 and 5, and index 3 fails the bounds check.
    Preconditions.checkElementIndex(index, length);
    return this.elements[2 * index + offset];
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final boolean isPartialView() {
    return true;
  }
}
