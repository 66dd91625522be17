/*
 * Joins two nullable lists into a new list, e.g. [1, 2] and [3] give [1, 2, 3].
 */
package unnamed

object ListHelper {
    fun <T> concatLists(list1: List<T>?, list2: List<T>?): List<T>? {
        // The result is null only when both inputs are null; neither input is modified.
        return (list1?.toMutableList()?.apply {
            list2?.let { addAll(it) }
        } ?: list2?.toMutableList())
    }
}
