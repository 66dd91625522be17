/*
 * Single-method callback interface whose notifyDataChanged carries no detail about what changed.
 */
package unnamed

interface DataChangeListener {
    fun notifyDataChanged()
}
