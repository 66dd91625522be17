/*
 * Interface for computing a book's scale and binding book menu action items.
 */
package unnamed

interface ItemScaleView {
    fun calculateScale(book: Book2): Double
    fun bindItems(items: DialogActionItem<BookMenuAction>)
}
