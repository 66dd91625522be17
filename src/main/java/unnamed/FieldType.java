package unnamed;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0F)),
    DOUBLE(Double.valueOf(0.0D)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(ByteStrings.EMPTY),
    /**
     * ENUM and MESSAGE carry null as their default, so callers must not assume a non-null value.
     */
    ENUM((Object) null),
    MESSAGE((Object) null);

    // Default value of the java type of this field.
    private final Object defaultValue;

    FieldType(final Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
