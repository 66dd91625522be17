/*
 * Walks an arithmetic progression from start to last inclusive, for either sign of step.
 */
package unnamed

class IntRangeIterator(start: Int, last: Int, step: Int) : IntIterator() {
    private val last = last
    private val step = step

    /**
     * The iterator is empty when step points away from last; for example, start 5, last 1, step 1
     * yields nothing.
     */
    private var hasNextValue = if (step > 0) start <= last else start >= last
    private var nextValue = if (hasNextValue) start else last

    override fun hasNext(): Boolean = hasNextValue

    override fun nextInt(): Int {
        val current = nextValue
        // The walk ends only when the value equals last. For start 0, last 6 and step 2 it yields
        // 0, 2, 4, 6, and one more call throws.
        if (current == last) {
            if (!hasNextValue) throw kotlin.NoSuchElementException()
            hasNextValue = false
        } else {
            nextValue += step
        }
        return current
    }
}
