/*
 * Exposes a value through one read-only property; covariant in T.
 */
package unnamed

interface Lazy<out T> {
    val value: T
}
