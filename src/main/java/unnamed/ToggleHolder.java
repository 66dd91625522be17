/*
 * Holds one mutable boolean flag that callers read and write directly.
 */
package unnamed;

public final class ToggleHolder {
  public boolean enabled;
}
