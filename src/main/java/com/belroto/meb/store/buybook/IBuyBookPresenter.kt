package com.belroto.meb.store.buybook

import com.belroto.meb.store.mainstore.buffet.viewmodel.IBuffetButtonPresenter
import com.belroto.meb.view.dialog.stamp.IPayWithMebCoinPresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import unnamed.Book
import unnamed.BookItem
import unnamed.BookSubscription
import unnamed.DisplayMode
import unnamed.ServiceLocator

/**
 * Single contract the buy-book view calls; it folds in the dialog, flexible price, buffet, redeem
 * and coin-payment presenters.
 */
interface IBuyBookPresenter :
    IBuyDialogPresenter,
    IFlexiblePricePresenter,
    IBuffetButtonPresenter,
    IBuyOrRedeemDialogPresenter,
    IPayWithMebCoinPresenter {
    fun logout(isTempLogout: Boolean = false)
    fun showBuyDialog(book: Book, position: Int)
    /**
     * isNeedOpenPinDialog defaults to false, so callers that skip it never ask for a PIN.
     */
    fun onClickOpen(book: Book, isNeedOpenPinDialog: Boolean = false, item: BookItem)
    fun onClickBuyBook(book: Book, item: BookItem)
    fun showPayWithMebCoin(viewModel: PayWithMebCoinViewModel)
    fun setLoading(isLoading: Boolean)

    /**
     * Position is passed through with the subscription so the caller's list item can be
     * identified.
     */
    fun buyWithSubscription(book: Book, subscription: BookSubscription, position: Int)

    fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book)

    fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book)

    fun onClickBuySubscriptionByCashFromSubscriptionDialog(book: Book, subscription: BookSubscription, position: Int)

    fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book: Book, subscription: BookSubscription, position: Int)

    fun onClickConfirmAge()

    // The book detail presenter's names for the same purchases.
    fun confirmMebCoinPayment(viewModel: PayWithMebCoinViewModel) = onClickPayButton(viewModel)

    fun subscribeBook(book: Book, subscription: BookSubscription, durationInMonth: Int) =
        buyWithSubscription(book, subscription, durationInMonth)

    /** Buys the book at the price the reader chose (a flexible-price book). */
    fun buyBookWithPrice(aBook: Book, buyingPrice: Int) {
        aBook.buyingPrice = buyingPrice.toDouble()
        onClickConfirmFlexiblePrice(aBook)
    }

    /** Screens that show a cart or buy button redraw it after a purchase; the others have none. */
    fun updateCartButton(animated: Boolean) {}

    fun updateBuyButton(animated: Boolean) {}

    /** Whether the book cells of the screen take taps; store screens with book cells switch them on. */
    fun isBookCellEnabled(): Boolean = false

    /**
     * Before a stored book opens: switches it to its alter (1) or main (0) file; the file of the
     * variant in use is removed when the variant changes.
     */
    fun updateOpenFileType(book: Book, isUsingAlter: Int) {
        val target = DisplayMode.fromValue(isUsingAlter)
        val current = DisplayMode.fromValue(book.isUsingAlter())
        if (current != target) {
            if (current != DisplayMode.NONE) ServiceLocator.myBookManager.deleteBookFile(book)
            ServiceLocator.myBookManager.setFileVariant(book.bookId, target)
        }
    }
}
