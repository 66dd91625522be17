/*
 * A closed int range with step 1, where the range is empty whenever first > last. All empty ranges
 * are equal to each other and hash to -1.
 */
package unnamed

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last
    override fun isEmpty(): Boolean = first > last
    public override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)
    public override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)
    public override fun toString(): String = "$first..$last"

    public companion object {
        /**
         * 1..0 is empty because first exceeds last.
         */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
