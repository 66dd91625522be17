/*
 * Shared registry that accepts only classes extending LiteMessageBase. For such a class, it asks
 * the default instance for its message info by calling dynamicMethod with BUILD_MESSAGE_INFO.
 */
package unnamed;

public final class MessageInfoFactory implements TypeRegistry {
    public static final MessageInfoFactory instance = new MessageInfoFactory();

    public static MessageInfoFactory getInstance() {
        return instance;
    }

    @Override
    public final boolean supportsClass(Class<?> clazz) {
        return LiteMessageBase.class.isAssignableFrom(clazz);
    }

    @Override
    public final TypeAdapter2 getAdapterFor(Class<?> clazz) {
        // Any exception from the lookup is rethrown as a RuntimeException that names the class and
        // keeps the cause. A class outside LiteMessageBase gets an IllegalArgumentException
        // instead.
        if (LiteMessageBase.class.isAssignableFrom(clazz)) {
            try {
                return (TypeAdapter2) LiteMessageBase.defaultInstanceOf(clazz.asSubclass(LiteMessageBase.class)).dynamicMethod(LiteMessageBase.MethodToInvoke.BUILD_MESSAGE_INFO, null, null);
            } catch (Exception e) {
                String name = String.valueOf(clazz.getName());
                throw new RuntimeException(name.length() != 0 ? "Unable to get message info for ".concat(name) : new String("Unable to get message info for "), e);
            }
        } else {
            String name = String.valueOf(clazz.getName());
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
    }
}
