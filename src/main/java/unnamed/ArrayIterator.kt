/*
 * Iterates an array in order using a mutable index.
 */
package unnamed

class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var index = 0
    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the failed increment so index stays at size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
