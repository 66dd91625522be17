/*
 * Enumerates field kinds, each with its default value; enum and message kinds default to null.
 */
package unnamed;

public enum FieldType2 {

  INT(0),LONG(0L),FLOAT(0F),DOUBLE(0D),BOOLEAN(false),STRING(""),
  BYTE_STRING(ProtoBytes.EMPTY),ENUM(null),MESSAGE(null);

  private final Object defaultValue;

  FieldType2(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

}
