/*
 * Covariant value type extending ReflectiveFunction; it declares no members of its own.
 */
package unnamed

interface ValueFuture<out V> : ReflectiveFunction<V>
