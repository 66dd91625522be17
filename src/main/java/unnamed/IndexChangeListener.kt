/*
 * Callback interface that is given an Int index when that index changes.
 */
package unnamed

interface IndexChangeListener {
    fun onIndexChanged(index: Int)
}
