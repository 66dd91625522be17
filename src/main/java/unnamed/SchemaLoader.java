package unnamed;

/**
 * Holds the full and lite schema singletons. The full schema is loaded by reflection and is null
 * when it cannot be loaded.
 */
public final class SchemaLoader {
  /**
   * Both schemas are created once, when the class is initialised.
   */
  public static final SchemaInterface FULL_SCHEMA = loadFullSchema();
  public static final SchemaInterface LITE_SCHEMA = new LiteSchema();

  /** Gets the schema singleton for full message objects. */
  public static SchemaInterface getFullSchema() {
    return FULL_SCHEMA;
  }

  /** Gets the schema singleton for lite message objects. */
  public static SchemaInterface getLiteSchema() {
    return LITE_SCHEMA;
  }

  /**
   * Any exception, including a missing class, yields null, so callers of getFullSchema must handle
   * null.
   */
  public static SchemaInterface loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
      return (SchemaInterface) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
