package unnamed;

import java.util.Arrays;

/** Holds a key and a serialized form of an object. */
public final class KeyAndSerialized {
  /**
   * Not copied; the caller and this holder share the array.
   */
  public final String key;
  public final byte[] serialized;

  /** @param key the key
      @param serialized the serialized object */
  public KeyAndSerialized(String key, byte[] serialized) {
    this.key = key;
    this.serialized = serialized;
  }

  @Override
  public final String toString() {
    // Logs a content hash instead of the bytes. Arrays.hashCode gives 0 for a null array.
    return "KeyAndSerialized: key = " + key + " serialized hash = "
            + Arrays.hashCode(serialized);
  }
}
