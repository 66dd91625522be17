/*
 * Immutable record of key, label, value, timestamp and payload; the constructor runs g60.f on key
 * and value and g60.j on payload before it assigns any field.
 */
package unnamed;

public final class TaggedValue {
  public final String key;

  public final String label;

  public final String value;

  public final long timestamp;

  public final Object payload;

  public TaggedValue(String key, String label, String value, long timestamp, Object payload) {
    g60.f(key);
    g60.f(value);
    g60.j(payload);
    this.key = key;
    this.label = label;
    this.value = value;
    this.timestamp = timestamp;
    this.payload = payload;
  }
}
