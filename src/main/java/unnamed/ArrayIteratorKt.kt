/*
 * Wraps any array in an ArrayIterator through a generic top-level function.
 */
package unnamed

fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
