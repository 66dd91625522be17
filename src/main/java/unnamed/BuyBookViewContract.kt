package unnamed

/**
 * The buy-book view of a screen that shows the buy flow in a dialog of its own (the end-of-book
 * dialog): the book-list view the buy presenter drives, plus the dialog calls that screen hands on
 * to its BuyBookView.
 */
interface BuyBookViewContract : BookListView {
    fun bindFlexiblePrice(viewModel: BookFlexiblePriceViewModel)
    override fun showMessage(message: String)
    override fun onCheckoutRequested()
    override fun showCheckoutDialog(book: Book2, isGift: Boolean, isRedeem: Boolean)
    override fun onItemSelected(itemId: Int)
    fun showMaxPercentUse(maxPercentUse: String)
    fun showBundle(bundleName: String)
    override fun onBookRemoved(book: Book2)
    override fun onRetryRequested()
    override fun onRefreshRequested()
    override fun onClearRequested()
    override fun showSeriesDialog(bookList: List<Book2>, sourcePosition: Boolean, skipRemaining: Boolean, title: String?)
    override fun onQuantityChanged(book: Book2, dataSourcePosition: Int)
    override fun dismissDialog()
    fun showLoading()
    fun showErrorMessage()
    fun showNetworkError()
    fun onPurchaseCancelled()
}
