/*
 * Item with an id whose checked state is set by a call that returns a Selectable.
 */
package unnamed

interface Selectable {

    fun setChecked(value: Boolean): Selectable

    val id: Int
}
