/*
 * Callback that receives a new position index.
 */
package unnamed

interface PositionListener {
    fun onIndexChanged(position: Int)
}
