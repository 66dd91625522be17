/*
 * Merges a message from bytes or from another message, then builds it fully or partially.
 */
package unnamed;

public interface MessageBuilder extends ProtoMessageSource, Cloneable {
    MessageBuilder mergeFrom(byte[] data, ProtoExtensionRegistry registry);

    MessageBuilder mergeFrom(byte[] data);

    ProtoMessage build();

    ProtoMessage buildPartial();

    MessageBuilder mergeFrom(ProtoMessage message);
}
