/*
 * Type registry that supports no class. getAdapterFor should never be reached and throws
 * IllegalStateException.
 */
package unnamed;

public final class UnsupportedMessageInfoFactory implements TypeRegistry {
    @Override
    public final boolean supportsClass(Class<?> messageType) {
        return false;
    }

    @Override
    public final TypeAdapter2 getAdapterFor(Class<?> messageType) {
        throw new IllegalStateException("This should never be called.");
    }
}
