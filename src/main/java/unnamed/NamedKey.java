/*
 * Immutable holder for a name string, read through a static accessor.
 */
package unnamed;

public final class NamedKey {
    public final String name;

    public NamedKey(String name) {
        this.name = name;
    }

    public static String getName(NamedKey key) {
        return key.name;
    }
}
