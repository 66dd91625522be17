/*
 * Supports no class: supports always returns false and typeInfoFor always throws
 * IllegalStateException.
 */
package unnamed;

public final class EmptyTypeProvider implements TypeProvider {
    @Override
    public final boolean supports(Class<?> cls) {
        return false;
    }

    @Override
    public final TypeInfo typeInfoFor(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
