/*
 * Drives a dialog for buying several books of one series: tap and select-all handlers toggle each
 * item's checked flag and push a selected count and price into the summary view model. The buy
 * handler keeps the selected, unowned books and splits them into free ones, claimed through the
 * promotion manager, and paid ones, added to the cart. attachView must supply a Dismissable before
 * buying, or the dialog is never closed; detachView clears it. currentJob blocks a second purchase
 * while one runs and is set back to null in each dismiss callback.
 */
package unnamed

class BuyAllSeriesDialogPresenter(
    private val bookInSeries: List<Book2>,
    private val viewModel: BuyAllViewModel,
    private val itemViewModels: List<BuyAllSeriesItemViewModel>
) :
    StoreItemListener {
    private var currentJob: kotlinx.coroutines.Job? = null

    fun attachView(view: Dismissable) {
        presenterView = view
    }

    override fun onTap(itemsViewModel: BuyAllSeriesItemViewModel) {
        // Owned items stay fixed: tapping them neither toggles the flag nor changes the summary.
        if (itemsViewModel.owned) return

        itemsViewModel.checked.set(!itemsViewModel.checked.get())
        // The count and price are recomputed from every item view model after each toggle, not
        // adjusted by the tapped item alone.
        viewModel.updateSummary(
            BookSeriesDialog.selectedCount(itemViewModels),
            BookSeriesDialog.totalPrice(itemViewModels)
        )
    }

    override fun onBuyButtonClicked(viewModel: BuyAllViewModel) {
        // While a purchase runs, further clicks do nothing until a dismiss callback clears
        // currentJob; if the flow ends without reaching one, the button stays blocked.
        if (currentJob != null) return

        // filter out book which aren't selected or have owned already
        val itemsMap = itemViewModels.associateBy { it.seriesId }
        // Books are matched to items by bookId against the seriesId key, so a book with no
        // matching item is dropped.
        val actualList = bookInSeries.filter {
            val viewModel = itemsMap[it.bookId]
            viewModel?.checked?.get() == true && viewModel.owned.not()
        }
        val freeBooks = mutableListOf<Book2>()
        val paidBooks = mutableListOf<Book2>()
        actualList.forEach {
            // Only an exact price of 0.0 counts as free; a price of 0.01 goes to the paid list.
            if (it.priceBaht == 0.0) {
                freeBooks.add(it)
            } else {
                paidBooks.add(it)
            }
        }
        currentJob = CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            // add free book first
            val freeResponse = ServiceLocator.promotionManager.getPromotionBooks(freeBooks)
            // A response with no success part leaves both lists null.
            val successBooks = freeResponse.success?.successBooks
            var alreadyHaveBooks = freeResponse.success?.alreadyHaveBooks
            // if already have book, sync with server
            if (!alreadyHaveBooks.isNullOrEmpty()) {
                ServiceLocator.myBookManager.syncSuspend()
            }
            // With both lists present, successBooks come first and then alreadyHaveBooks; with one
            // null, the other is used; with both null, dismiss gets null.
            val addedBooks = when {
                alreadyHaveBooks != null && successBooks != null -> listOf(successBooks, alreadyHaveBooks).flatten()
                successBooks != null -> successBooks
                alreadyHaveBooks != null -> alreadyHaveBooks
                else -> null
            }
            when {
                // With no paid books, the dialog closes right after the free step and passes only
                // addedBooks.
                paidBooks.isEmpty() -> {
                    CoroutineLauncher.launch(DispatcherHolder.instance) {
                        presenterView?.dismiss(addedBooks = addedBooks)
                        currentJob = null
                    }
                    return@launch
                }
                else -> {
                    // then other paid book to cart
                    ServiceLocator.cartManager.addAllToCart(paidBooks, object : CartManager.CartListener {
                        // The success flag is ignored, so the paid books are passed as actualList
                        // whether or not the cart call succeeded.
                        override fun onResult(success: Boolean) {
                            CoroutineLauncher.launch(DispatcherHolder.instance) {
                                presenterView?.dismiss(addedBooks = addedBooks, actualList = paidBooks)
                                currentJob = null
                            }
                        }

                        // On cancel, the paid books are not passed, only those from the free step.
                        override fun onCancel() {
                            CoroutineLauncher.launch(DispatcherHolder.instance) {
                                presenterView?.dismiss(addedBooks = addedBooks)
                                currentJob = null
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onHide(viewModel: BuyAllViewModel) {
        // Select-all flips the current allChecked value, and owned items always end up checked.
        val isChecked = !viewModel.allChecked.get()
        itemViewModels.forEach {
            it.checked.set(if (it.owned) true else isChecked)
        }
        // The summary comes from the view model's own totals here, not from recounting the items
        // as onTap does.
        viewModel.updateSummary(
            selectedCounter = isChecked.choose(viewModel.totalCount).orDefault(0),
            selectedPrice = isChecked.choose(viewModel.totalPrice).orDefault(0)
        )
    }

    /**
     * While this is null, the dismiss calls are skipped by the safe calls.
     */
    private var presenterView: Dismissable? = null

    fun detachView() {
        presenterView = null
    }
}
