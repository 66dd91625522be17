/*
 * Presents the shopping cart screen. It reads cart items from the repository, draws them with
 * coupon, discount and stamp data, and pushes totals, related books and promotion warnings to a
 * StoreMenuView. Screen work starts in showCartInfo, which stores the view, draws the local cart
 * at once and redraws it when fetchCoupons answers; refreshCart drops the view and the bus
 * subscription again. Network calls run in BackgroundScope and switch to UiScope before touching
 * the view. Every view call goes through view?, so results that arrive after refreshCart do
 * nothing. Most buy-flow callbacks are forwarded unchanged to an internal BuyBookPresenter.
 */
package com.belroto.meb.store.mycart

import android.view.View
import android.widget.CheckBox
import android.widget.EditText

import com.belroto.meb.dataaccess.webservice.conditionDiscount.model.ConditionDiscountListData
import com.belroto.meb.dataaccess.webservice.mybook.model.SimilarBookListData
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

import unnamed.BackgroundScope
import unnamed.BasePresenter
import unnamed.Book2
import unnamed.BookInCartData
import unnamed.BuyableBookItem
import unnamed.BookCellItem
import unnamed.BookFlexiblePriceViewModel
import unnamed.BookListItem
import unnamed.BookSubscription
import unnamed.BuffetItem
import unnamed.CartClearedAfterBuySuccessEvent
import unnamed.CartManager
import unnamed.CoverImage
import unnamed.CartRowItem
import unnamed.CartSummaryViewModel
import unnamed.MenuActionItem
import unnamed.PriceChangedBook
import unnamed.ServiceLocator
import unnamed.StoreItemPresenter
import unnamed.StoreMenuView
import unnamed.SubscribeEvent
import unnamed.UiScope
import kotlinx.coroutines.launch
import unnamed.mapToMyCartAdapterItem
import unnamed.mapToMyCartStampAdapterItem
import unnamed.mapToStoreBookCellAdapterItems
import unnamed.orDash
import unnamed.orEmptyList
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class MyCartPresenterImpl : BasePresenter, IMyCartPresenter, IBuyBookPresenter, StoreItemPresenter {

  /**
   * Set only by showCartInfo and cleared by refreshCart. While it is null, every method here still
   * runs its repository and network work, but its view calls are skipped.
   */
  var view: StoreMenuView? = null

  /**
   * Target of the buy-flow delegation further down. It is built with a null argument and is never
   * handed this presenter's view.
   */
  private val buyBookPresenter = BuyBookPresenter(null)

  override fun updateCartItems(summaryViewModel: CartSummaryViewModel) {
    // Only a non-null publisher stamp text produces a message. A null value leaves the screen
    // unchanged.
    val stampMessage = summaryViewModel.publisherStampText.get()
    if (stampMessage != null) {
      view?.showMessage(stampMessage)
    }
  }

  override fun showCartInfo(view: StoreMenuView) {
    // The view must be stored before renderCart and checkMyCart run, because both report only
    // through this field.
    this.view = view
    val cartItems = ServiceLocator.cartRepository.getCartItems()
    // Draws the locally stored cart straight away with default, empty discount data. checkMyCart
    // then redraws it once the server's coupon and stamp data arrive.
    renderCart(cartItems)
    checkMyCart()
    // Subscribing last means a CartClearedAfterBuySuccessEvent can only reach a presenter that
    // already has its view.
    subscribeBus(this)
  }

  override fun setCartItems(summaryViewModel: CartSummaryViewModel?) {
    // checkBookPromotion only launches a coroutine and returns. hasStamps is therefore set back to
    // true before the promotion result comes back.
    summaryViewModel?.hasStamps?.set(false)
    checkBookPromotion()
    summaryViewModel?.hasStamps?.set(true)
  }

  override fun onClickCheckout() {
    checkMyCart()
    val cartItems = ServiceLocator.cartRepository.getCartItems()
  }

  /**
   * Single drawing path for the cart. Callers pass only what they have, so a plain local redraw
   * uses empty lists and a null stamp total.
   */
  private fun renderCart(
    cartItems: List<Book2>,
    bookIds: List<Int> = emptyList(),
    similarBooks: List<SimilarBookListData> = emptyList(),
    condition: Map<Int, ConditionDiscountListData> = emptyMap(),
    selectedIds: List<Int> = emptyList(),
    stampTotal: Int? = null,
    maxPercentUse: String? = null,
    isShowSentText: Boolean = true,
    stampUses: List<UserCheckStampBenefitAmountByBookIdList.StampByBook>? = emptyList()
  ) {
    // The notice is shown only when a total is given. For example, the cart-cleared event passes 0
    // only for an empty cart and null otherwise.
    stampTotal?.let {
      view?.showNotice(it, maxPercentUse.orDash())
    }

    if (!stampUses.isNullOrEmpty()) {
      // Null stamp amounts count as 0. Uses of 10, null and 5 give a confirmation of 15.
      view?.showConfirmation(stampUses.sumBy { it.stampAmount ?: 0 }, maxPercentUse.orDash())
    }

    updateTotalPrice(cartItems)

    // Related books are fetched only for a non-empty cart. onClickBuyBook passes isShowSentText =
    // false, so a redraw after buying skips this request.
    if (cartItems.isNotEmpty() && isShowSentText) {
      getBookRelated(cartItems.map { it.bookId })
    }

    view?.showCartItems(cartItems.mapToMyCartAdapterItem(bookIds, similarBooks, condition, selectedIds, stampUses))

    // An empty list still passes this check, so showStamps gets an empty mapping and the stamp
    // list is cleared. Only a null list leaves it untouched.
    if (stampUses != null) {
      view?.showStamps(stampUses.mapToMyCartStampAdapterItem(stampUses))
    }

  }

  private fun getBookRelated(bookIds: List<Int>) {
    BackgroundScope.launch {
      // The cart is read again inside the filter, at the moment the response arrives, not when the
      // request was launched.
      val books = ServiceLocator.storeDataSource.getRelatedBooks(bookIds)
          .success
          ?.filter {
            // Books the user already owns or already has in the cart are dropped. A failed
            // request ends the job without touching the view.
            !ServiceLocator.myBookManager.hasBook(it.bookId) && ServiceLocator.cartRepository.getCartItems().none { inCart -> inCart.bookId == it.bookId }
          } ?: return@launch

      // Only BookListItem entries reach the view; other cell types from the mapper are dropped. A
      // null mapping ends the job silently.
      val items = mapToStoreBookCellAdapterItems(books)
          ?.filterIsInstance<BookListItem>() ?: return@launch

      UiScope.launch {
        view?.showPromotionItems(items)
      }
    }
  }

  override fun refreshCart() {
    // Undoes showCartInfo. Coroutines still running afterwards find a null view and show nothing.
    unsubscribeBus(this)
    view = null
  }

  override fun refresh() {
    view?.refreshView()
  }

  override fun onBookCountChanged(index: Int, count: Int) {
    updateCartItem(index, count)
  }

  private fun updateCartItem(index: Int, count: Int) {
    // The row index and new count go straight to cartManager.removeByIds. The local total is
    // redrawn at once, and stamp figures are fetched from the server afterwards.
    ServiceLocator.cartManager.removeByIds(index, count)
    view?.showProgress(index, count)
    updateTotalPrice(ServiceLocator.cartRepository.getCartItems())
    updateStampAmount()
  }

  private fun updateStampAmount() {
    BackgroundScope.launch {
      // A failed fetch leaves the stamp notice and confirmation as they were.
      val stampAmount = ServiceLocator.cartRepository.fetchCart()
          .success ?: return@launch

      UiScope.launch {
        view?.showNotice(stampAmount.stampAmount, stampAmount.stampMaxPercentUse.orDash())
        // The confirmation uses stampPublisher here, whereas renderCart sums the per-book stamp
        // amounts.
        view?.showConfirmation(stampAmount.stampPublisher, stampAmount.stampMaxPercentUse.orDash())
        val stampBook = stampAmount.stampByBook
        // Per-book benefits are shown only when the list has entries. Null and empty are both
        // skipped.
        if (!stampBook.isNullOrEmpty()) {
          view?.showStampBenefits(stampAmount.stampByBook, stampAmount.stampMaxPercentUse.orDash())
        }
      }
    }
  }

  override fun onAdapterItemClicked(viewModel: IBaseAdapterItemWithDiffCallback) {

  }

  private fun updateTotalPrice(cartItems: List<Book2>) {
    // Adds calculatePrice over every item as a Double and truncates the sum to Int before passing
    // it to showError. Prices of 49.5 and 50.9 give 100.
    view?.showError(cartItems.sumByDouble { ServiceLocator.cartRepository.calculatePrice(it) }.toInt())
  }

  override fun onClickIgnoreBook(viewModel: BookCellItem, pauseTime: Int) {
    //ignored
  }

  override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {

  }

  /**
   * Checks the promotions of the books in the cart and lists the books whose promotion quota is used up.
   */
  private fun checkBookPromotion() {
    // Filled inside the UiScope coroutine and read there after onSuccess returns, so the list and
    // the check share one thread.
    val bookList = ArrayList<PriceChangedBook>()
    val myCart = ServiceLocator.cartRepository.getCartItems()
    // Takes a snapshot of id, buying price and name when the method is called. Items added to the
    // cart later are not checked.
    val bookInCartObject = ArrayList<BookInCartData>()
    myCart.forEach {
      bookInCartObject.add(BookInCartData(it.bookId, it.buyingPrice, it.bookName))
    }
    BackgroundScope.launch {
      ServiceLocator.storeDataSource.checkPromotion(bookInCartObject.map { it.bookId }).run {
        UiScope.launch {
            onSuccess { success ->
              var countDiscount: Int =1
              val promotionMap = success.promotion_list_by_book_id?.associateBy { it.bookId } ?: emptyMap()
              bookInCartObject.forEach { bookInCartData ->
                val promotionDetail = promotionMap[bookInCartData.bookId] ?: return@forEach
                // A book is listed only when used and max quotas are both known, used is not 0,
                // max is not -1, used has reached max, and the original price differs from the
                // in-cart price. For example, used 5, max 5, original 100 and cart price 80 lists
                // the book.
                if (!(promotionDetail.quotaUsedOrderSuccess == 0) && !(promotionDetail.quotaMaxOrderSuccess == -1) &&
                    promotionDetail.quotaUsedOrderSuccess != null && promotionDetail.quotaMaxOrderSuccess != null &&
                    promotionDetail.quotaUsedOrderSuccess!! >= promotionDetail.quotaMaxOrderSuccess!! &&
                    promotionDetail.originalPriceBaht != bookInCartData.bookPrice
                ) {
                  val index = countDiscount++
                  bookList.add(PriceChangedBook(index, bookInCartData.bookName))
                  // Runs once per listed book, so several flagged books give several toasts and
                  // total recalculations over the same snapshot.
                  view?.showToast(bookInCartData.bookId)
                  updateTotalPrice(myCart)
                }
              }
            }

            // refreshView (the checkout) is reached on both branches. When books are listed, it runs
            // only from the dialog's callback, after the user has seen the changed prices. When
            // the request fails, bookList stays empty, so it runs at once.
            if (bookList.isNotEmpty()){
              // The total passed to the dialog sums priceBaht over the snapshot, not
              // calculatePrice as updateTotalPrice does.
              view?.showPriceItems(bookList, myCart.sumByDouble { it.priceBaht.toDouble() }){
                view?.refreshView()
              }
            }else{
                view?.refreshView()
            }
          }
      }
    }

  }

  override fun onResume() {

  }

  private fun checkMyCart(){
    BackgroundScope.launch {
      // Only a successful response redraws the cart. On failure the first, undiscounted drawing
      // from showCartInfo stays on screen.
      ServiceLocator.cartRepository.fetchCoupons().onSuccess { response ->
        UiScope.launch {
          // The cart is read again on the UI thread, so edits made while the request was pending
          // are included.
          val cartItems = ServiceLocator.cartRepository.getCartItems()
          renderCart(cartItems,
              response.similarBookIdList,
              response.similarBookList,
              response.conditionDiscountHashMap,
              response.selectedBookIds,
              response.stampAmount,
              response.maxPercentUse,
              stampUses = response.stampByBook.orEmptyList())
        }
      }
    }
  }


  @SubscribeEvent
  fun onCartClearedAfterBuySuccessEvent(event: CartClearedAfterBuySuccessEvent) {
    val cartItems = ServiceLocator.cartRepository.getCartItems()
    // The stamp notice is reset to 0 only when the purchase emptied the cart. If items remain, the
    // null total leaves the notice alone.
    renderCart(cartItems, stampTotal = 0.takeIf { cartItems.isEmpty() })
  }

  private fun clearCart() {
    // Clearing runs before the redraw, and the empty list skips the related-books request in
    // renderCart.
    ServiceLocator.cartManager.clearAll()
    renderCart(emptyList(), stampTotal = 0)
  }

  override fun onClickBookCell(viewModel: CartRowItem) {
    view?.showBook(viewModel.book)
  }

  override fun onClickSeeAllHide(isShow: Boolean) {
    view?.setRefreshing(isShow)
  }

  override fun onAdapterItemSelected(viewModel: IBaseAdapterItemWithDiffCallback) {

  }

  override fun onLongClickBookCell(menuItem: CoverImage): Boolean {
    // Returns true only for ClearCartItem, after clearing the cart. Any other menu item returns
    // false and nothing happens.
    return when (menuItem) {
      is MenuActionItem.ClearCartItem -> {
        clearCart()
        true
      }
      else -> false
    }
  }

  override fun bindView(anchorView: View) {
    // Before showCartInfo, or after refreshCart, the view is null and the anchor is ignored.
    view?.setAnchorView(anchorView)
  }

  override fun onClickBuyBook(book: Book2, adapterItem: BuyableBookItem) {
    ServiceLocator.cartManager.addAllToCart(
        listOf(book),
        object : CartManager.CartListener {
          override fun onResult(success: Boolean) {
            if (success) {
              // Redraws only when the add succeeded, and skips related books so the promotion list
              // is not fetched again.
              renderCart(ServiceLocator.cartRepository.getCartItems(), isShowSentText = false)
            }
            // Navigation happens whether or not the add succeeded. Cancelling does neither.
            view?.navigateTo(book.bookId)
          }

          override fun onCancel() {

          }
        })
  }

  override fun onClickBookCell(viewModel: BookListItem) {
    // A book cell without an id returns early and opens no dialog.
    view?.showDialog(viewModel.bookId ?: return)
  }

  //buy book presenter implement
  override fun showBuyDialog(aBook: Book2, position: Int) {
    // From here on, each buy-flow callback passes its arguments unchanged to buyBookPresenter and
    // adds no cart-specific handling.
    buyBookPresenter.showBuyDialog(aBook, position)
  }

  override fun onClickChooseToBuy(book: Book2) {
    buyBookPresenter.onClickChooseToBuy(book)
  }

  override fun buyWithSubscription(book: Book2, subscription: BookSubscription, position: Int) {
    buyBookPresenter.buyWithSubscription(book, subscription, position)
  }

  override fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book2) {
    buyBookPresenter.onClickBuyBookWithCashFromSubscriptionDialog(book)
  }

  override fun onClickContinueShoppingAfterRedeemSuccess() {
    buyBookPresenter.onClickContinueShoppingAfterRedeemSuccess()
  }

  override fun onClickOpen(book: Book2, isOpenAsSubscription: Boolean, item: BuyableBookItem) {
    buyBookPresenter.onClickOpen(book, isOpenAsSubscription, item)
  }

  override fun onClickConfirmRedeem(book: Book2) {
    buyBookPresenter.onClickConfirmRedeem(book)
  }

  override fun onClickBackToShelfAfterRedeemSuccess() {
    buyBookPresenter.onClickBackToShelfAfterRedeemSuccess()
  }

  override fun logout(moveToStoreTab: Boolean) {
    buyBookPresenter.logout(moveToStoreTab)
  }

  override fun onClickChooseToRedeem(book: Book2) {
    buyBookPresenter.onClickChooseToRedeem(book)
  }

  override fun onClickButtonPriceX5(viewModel: BookFlexiblePriceViewModel, edtCustomPrice: EditText?) {
    buyBookPresenter.onClickButtonPriceX5(viewModel, edtCustomPrice)
  }

  override fun onClickBuyOrSubScribeBundle() {
    buyBookPresenter.onClickBuyOrSubScribeBundle()
  }

  override fun showPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
    buyBookPresenter.showPayWithMebCoin(viewModel)
  }

  override fun initPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
    buyBookPresenter.initPayWithMebCoin(viewModel)
  }

  override fun onClickAcknowledgeFailureDialog() {
    buyBookPresenter.onClickAcknowledgeFailureDialog()
  }

  override fun onClickContinueShopping() {
    buyBookPresenter.onClickContinueShopping()
  }

  override fun onClickGotoCheckoutPage() {
    buyBookPresenter.onClickGotoCheckoutPage()
  }

  override fun onClickBuySubscriptionByCashFromSubscriptionDialog(book: Book2, subscription: BookSubscription, position: Int) {
    buyBookPresenter.onClickBuySubscriptionByCashFromSubscriptionDialog(book, subscription, position)
  }

  override fun onClickButtonPriceX3(viewModel: BookFlexiblePriceViewModel, edtCustomPrice: EditText?) {
    buyBookPresenter.onClickButtonPriceX3(viewModel, edtCustomPrice)
  }

  override fun onClickUseMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
    buyBookPresenter.onClickUseMebStamp(viewModel, checkView)
  }

  override fun onClickBuyBuffetByCash(item: BuffetItem) {
    buyBookPresenter.onClickBuyBuffetByCash(item)
  }

  override fun setLoading(isLoading: Boolean) {
    buyBookPresenter.setLoading(isLoading)
  }

  override fun onClickShowCart() {
    buyBookPresenter.onClickShowCart()
  }

  override fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
    buyBookPresenter.onClickEditMebStamp(viewModel, checkView)
  }

  override fun onClickMebStampInfo(maxPercentUse: String) {
    buyBookPresenter.onClickMebStampInfo(maxPercentUse)
  }

  override fun onClickConfirmAge() {
    buyBookPresenter.onClickConfirmAge()
  }

  override fun onClickButtonPriceCustom(viewModel: BookFlexiblePriceViewModel, edtCustomPrice: EditText?) {
    buyBookPresenter.onClickButtonPriceCustom(viewModel, edtCustomPrice)
  }

  override fun onClickPayButton(viewModel: PayWithMebCoinViewModel) {
    buyBookPresenter.onClickPayButton(viewModel)
  }

  override fun onClickConfirmFlexiblePrice(book: Book2) {
    buyBookPresenter.onClickConfirmFlexiblePrice(book)
  }

  override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book: Book2, subscription: BookSubscription, position: Int) {
    buyBookPresenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book, subscription, position)
  }

  override fun onClickButtonPrice(viewModel: BookFlexiblePriceViewModel, edtCustomPrice: EditText?) {
    buyBookPresenter.onClickButtonPrice(viewModel, edtCustomPrice)
  }

  override fun onClickBuyBuffetByTheOnePoint(item: BuffetItem) {
    buyBookPresenter.onClickBuyBuffetByTheOnePoint(item)
  }

  override fun onClickCloseButton() {
    // Unlike the forwarding methods around it, this uses IMyCartPresenter's own default body
    // instead of buyBookPresenter.
    super<IMyCartPresenter>.onClickCloseButton()
  }

  override fun onClickPayWithMebCoin(bookList: List<Book2>, isPrivilege: Boolean, privilegeId: String?) {
    buyBookPresenter.onClickPayWithMebCoin(bookList, isPrivilege, privilegeId)
  }

  override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book2) {
    buyBookPresenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(book)
  }

}
