/*
 * Declares a single method that produces a T from a ComponentResolver.
 */
package unnamed;

public interface Converter<T> {
    T convert(ComponentResolver componentResolver);
}
