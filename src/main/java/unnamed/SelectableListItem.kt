/*
 * Listable item that also exposes a title string for display.
 */
package unnamed

import com.belroto.meb.view.Listable

interface SelectableListItem : Listable {

    fun getTitle(): String
}
