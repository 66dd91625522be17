/*
 * Has one method that ignores its message and always throws.
 */
package unnamed;

public final class ThrowingStub {
  public final void fail(String message) {
    throw null;
  }
}
