/*
 * Ties the generic extension schema to lite messages: a message counts as an extension container
 * only if it is a GeneratedMessageLite.ExtendableMessage, and reads go to that message's
 * extensions FieldSet. getMutableExtensions goes through ensureExtensionsAreMutable, while
 * getExtensions and makeImmutable use the field as it stands.
 */
package unnamed;

import java.util.Map;

public final class ExtensionSchemaLite extends ExtensionSchema<GeneratedMessageLite.ExtensionDescriptor> {

    @Override
    public final int getSerializedSize(Map.Entry<?, ?> entry) {
        GeneratedMessageLite.ExtensionDescriptor key = (GeneratedMessageLite.ExtensionDescriptor) entry.getKey();
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isExtensionContainer(MessageLite message) {
        return message instanceof GeneratedMessageLite.ExtendableMessage;
    }

    @Override
    public final void makeImmutable(Object obj) {
        // Throws ClassCastException when obj is not an ExtendableMessage, since getExtensions
        // casts it.
        getExtensions(obj).makeImmutable();
    }

    @Override
    public final FieldSet<GeneratedMessageLite.ExtensionDescriptor> getExtensions(Object obj) {
        return ((GeneratedMessageLite.ExtendableMessage) obj).extensions;
    }

    @Override
    public final FieldSet<GeneratedMessageLite.ExtensionDescriptor> getMutableExtensions(Object obj) {
        return ((GeneratedMessageLite.ExtendableMessage) obj).ensureExtensionsAreMutable();
    }

    @Override
    public final Object parseField(CodedReader reader, MessageLite message, int number) {
        // Finding the extension for a field number is left entirely to the reader.
        return reader.findExtensionByNumber(message, number);
    }

    @Override
    public final void serializeField(MessageWriter messageWriter, Map.Entry<?, ?> entry) {
        GeneratedMessageLite.ExtensionDescriptor key = (GeneratedMessageLite.ExtensionDescriptor) entry.getKey();
        throw new NoSuchMethodError();
    }
}
