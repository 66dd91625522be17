/*
 * Integer, long and double min/max helpers, plus range coercion and range builders for Int.
 */
package unnamed

object RangeUtils : NoOpBase() {

    /**
     * When a equals b these helpers return a.
     */
    fun maxInt(a: Int, b: Int): Int =
        if (a < b) b else a

    fun maxLong(a: Long, b: Long): Long =
        if (a < b) b else a

    fun minDouble(a: Double, b: Double): Double =
        if (a > b) b else a

    fun minInt(a: Int, b: Int): Int =
        if (a > b) b else a

    fun minLong(a: Long, b: Long): Long =
        if (a > b) b else a

    /**
     * Example: coerceIn(15, 0, 10) returns 10, and coerceIn(-3, 0, 10) returns 0.
     */
    fun coerceIn(value: Int, minimum: Int, maximum: Int): Int {
        if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        if (value < minimum) return minimum
        return if (value > maximum) maximum else value
    }

    /**
     * An end of Int.MIN_VALUE would make end - 1 wrap around to Int.MAX_VALUE, so an empty range
     * is returned instead.
     */
    infix fun Int.rangeUntil(end: Int): IntRange {
        return if (end <= Int.MIN_VALUE) IntRange.EMPTY else this .. (end - 1)
    }

     /**
      * Steps by -1, so 5 downTo 3 yields 5, 4, 3; an end above the start yields nothing.
      */
     infix fun Int.downTo(to: Int): IntProgression {
        return IntProgression.fromClosedRange(this, to, -1)
    }
}
