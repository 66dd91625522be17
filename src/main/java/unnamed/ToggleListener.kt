/*
 * A callback interface that receives a boolean checked state when it changes.
 */
package unnamed

interface ToggleListener {
    fun onStateChanged(checked: Boolean)
}
