/*
 * The composed lambda applies the receiver first, then f to that result.
 */
package unnamed

inline fun <A, B, C> ((A) -> B).compose(crossinline f: (B) -> C) = { a: A -> f(invoke(a)) }
