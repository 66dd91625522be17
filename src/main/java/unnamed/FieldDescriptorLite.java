package unnamed;

/**
 * The self-type bound means compareTo accepts only descriptors of the same type T.
 */
public interface FieldDescriptorLite<T extends FieldDescriptorLite<T>>
    extends Comparable<T> {
  /** Get the field's number. */
  int getNumber();

  /** Get the type of the field. */
  WireFormatType getLiteType();

  /** Get the Java type of the field. */
  FieldType2 getLiteJavaType();

  /** Is this field repeated? */
  boolean isRepeated();

  /** Is this field a packed primitive field? */
  boolean isPacked();

  MessageLiteBuilder internalMergeFrom(
      MessageLiteBuilder to, MessageLite from);

  MutableMessage mergeMessage(MutableMessage to, MutableMessage from);
}
