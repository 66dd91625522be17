/*
 * A memberless singleton SelectionEvent, so every use shares one instance.
 */
package unnamed

object AllSelection : SelectionEvent()
