package unnamed

/**
 * The buy-book view of a screen that shows the buy flow in a dialog of its own (the end-of-book
 * dialog): the book-list view the buy presenter drives, plus the dialog calls that screen hands on
 * to its BuyBookView.
 */
interface BuyBookViewContract : BookListView {
    fun bindFlexiblePrice(viewModel: BookFlexiblePriceViewModel)
    fun showMessage(message: String)
    fun showCheckoutDialog(book: Book2, isGift: Boolean, isRedeem: Boolean)
    fun showMaxPercentUse(maxPercentUse: String)
    fun showBundle(bundleName: String)
    fun showSeriesDialog(bookList: List<Book2>, sourcePosition: Boolean, skipRemaining: Boolean, title: String?)
    fun dismissDialog()
    fun showLoading()
    fun showErrorMessage()
    fun showNetworkError()
    fun onPurchaseCancelled()
    fun showBookProgress(book: Book2, subscription: BookSubscription, loadToken: Int, requestCode: Int)
    fun showBookBenefit(book: Book2, canCollapse: Boolean, animate: Boolean, subscription: BookSubscription)
}
