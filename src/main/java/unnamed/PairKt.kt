/*
 * Infix shorthand for building a Pair, so 1 pair "a" gives (1, a).
 */
package unnamed

inline infix fun <A, B> A.pair(that: B): Pair<A, B> = Pair(this, that)
