/*
 * Maps classes to TypeAdapter2 instances and reports which classes it supports.
 */
package unnamed;

public interface TypeRegistry {
    TypeAdapter2 getAdapterFor(Class<?> cls);

    boolean supportsClass(Class<?> cls);
}
