/*
 * Holds an Int count and a Double ratio with no checks; as a plain class, it compares by
 * reference.
 */
package unnamed

class CountAndRatio(
    val count: Int,
    val ratio: Double,
)
