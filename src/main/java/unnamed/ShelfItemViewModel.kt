package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

/** A row of the shelf's book list. */
interface ShelfItemViewModel {
    fun position(): Int
}

/** A row that can be ticked in manage mode. */
interface SelectableBookItemViewModel : ShelfItemViewModel {
    fun isChecked(): ObservableBoolean
}

/** A row that shows how far its book is read (in hundredths of a percent). */
interface ProgressBookItemViewModel : ShelfItemViewModel {
    fun readingProgress(): ObservableInt
}

/** An entry of an item's menu, carrying its action. */
interface MenuItemViewModel<T> {
    fun action(): T
}

/** An entry of a book's menu on the shelf, for the book at [position]. */
interface BookMenuItemViewModel : MenuItemViewModel<BookMenuAction> {
    fun position(): Int
}
