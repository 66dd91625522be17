/*
 * Wraps a sequence lazily and yields only the items whose predicate result equals sendWhen, so
 * true keeps matches and false drops them. Source items are pulled only when hasNext or next asks
 * for one.
 */
package unnamed

class FilteringSequence<T>(
    private val sequence: FilteredSequence<T>,
    private val sendWhen: Boolean,
    private val predicate: (T) -> Boolean
) : FilteredSequence<T> {
    override fun iterator() = object : Iterator<T> {
        val iterator = sequence.iterator()
        // -1 means not yet computed, 0 means the source is exhausted, and 1 means nextItem holds a
        // ready item.
        var nextState = -1
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        // Repeated calls do not advance once an item is ready. A call may consume several source
        // items that fail the predicate.
        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val output = nextItem
            // Clearing the item and resetting the state makes the next call pull a fresh item. The
            // cast allows a nullable T.
            nextItem = null
            nextState = -1
            @Suppress("UNCHECKED_CAST")
            return output as T
        }
    }
}
