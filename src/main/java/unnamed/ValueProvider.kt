/*
 * Supplies a value on demand. Because T is covariant, a ValueProvider<String> can stand where a
 * ValueProvider<Any> is expected.
 */
package unnamed

interface ValueProvider<out T> {
   fun get(): T
}
