/*
 * A single-method functional interface, so a lambda that takes a position can be passed for it.
 */
package unnamed

fun interface IntSelectionListener {

    fun onSelected(position: Int)
}
