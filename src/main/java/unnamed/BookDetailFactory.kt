/*
 * Creates the item builder and the buy-button item for a book detail presenter. Each one wraps the
 * given presenter, so the part it builds can call back into it.
 */
package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl

/** Builds the parts a book detail presenter works with. */
object BookDetailFactory {

    fun createItemBuilder(
        initialData: BookDetailFragmentData,
        isAudioBook: Boolean,
        presenter: BookDetailPresenterImpl
    ): BookDetailItemBuilder = BookDetailItemBuilder(presenter)

    /**
     * The opening data, action state and presenter are passed on in the order BuyButtonItem's
     * constructor takes them.
     */
    fun createBuyButtonItem(
        initialData: BookDetailFragmentData,
        isAudioBook: Boolean,
        presenter: BookDetailPresenterImpl,
        actionState: BookActionState
    ): BuyButtonItem = BuyButtonItem(initialData, actionState, presenter)
}
