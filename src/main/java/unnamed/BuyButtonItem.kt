package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl

/**
 * The buy/open button of a book detail page: its state follows the user's copy of the book and
 * the book's price; a purchase, a sample add or a sync refreshes it.
 */
class BuyButtonItem(
    private val initialData: BookDetailFragmentData,
    private val actionState: BookActionState,
    private val detailPresenter: BookDetailPresenterImpl? = null
) : BuyableBookItem {

    override var buttonState: ViewState3 = computeButtonState()
        private set

    override val presenter: ViewState3? get() = buttonState

    /** The user's copy when owned, else the store's book the page was opened with, else the loaded detail's. */
    fun getBook(): Book2? = actionState.book ?: initialData.book ?: detailPresenter?.bookDetail?.let { Book2(it) }

    /** Shows the button busy while a request for the book runs. */
    fun showProgress() {
        buttonState = ViewState3.Loading
    }

    override fun refreshState() {
        actionState.reloadBook(initialData.bookKey.bookId)
        buttonState = computeButtonState()
        // An owned book's page reads the owned label: the info row's checkOwnership.
        if (buttonState == ViewState3.Success) detailPresenter?.viewModel?.itemList?.filterIsInstance<BookDetailInfoAdapterItem>()?.forEach { it.info.checkOwnership() }
    }

    override fun detach() {}

    private fun computeButtonState(): ViewState3 {
        val book = getBook()
        return AccessStateResolver().resolveAccessState(
            bookId = initialData.bookKey.bookId,
            priceBaht = book?.buyingPrice ?: 0.0,
            hasCache = book?.buyAsBundle ?: false,
            hasError = book?.hasSubsPackage,
            categoryId = book?.packageBookIdList
        )
    }
}
