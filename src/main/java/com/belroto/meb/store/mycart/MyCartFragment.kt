/*
 * Runs the shopping-cart screen as the view side of an IMyCartPresenter, turning each presenter
 * callback into edits of lists held in a shared CartSummaryViewModel. Cart rows and one horizontal
 * titled row live in items and are shown by mainAdapter, while stamp rows and a summary row live
 * in footerItems and are shown by summaryAdapter. onCreateView inflates the binding and wires it,
 * and onViewCreated then builds the toolbar, row and adapters before asking the presenter for cart
 * data. Most callbacks end with a diff-based adapter update, and onDestroyView asks the presenter
 * to refresh the cart.
 */
package com.belroto.meb.store.mycart

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.belroto.meb.facebook.FacebookManager
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.dialog.showAlertFlashSaleOutDialog
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.ActiveAwareFragment
import unnamed.ActivityUtils
import unnamed.AnalyticsTracker
import unnamed.Book2
import unnamed.BookDetailArgs
import unnamed.BookListItem
import unnamed.CartRowItem
import unnamed.CartSummaryViewModel
import unnamed.Constants
import unnamed.CoverImage
import unnamed.DisplayUtils
import unnamed.ListPopupDialog
import unnamed.ManageMyCloudCallback
import unnamed.MenuActionItem
import unnamed.MultiOptionMenuFactory
import unnamed.MyCartBindingBase
import unnamed.MyCartViewModel
import unnamed.Navigator
import unnamed.ServiceLocator
import unnamed.StampBenefitItem
import unnamed.StoreEvent
import unnamed.StoreMenuView
import unnamed.StringResources
import unnamed.ThemeResolver
import unnamed.navigateBack
import unnamed.navigateToBookDetail
import unnamed.navigateToStore
import unnamed.navigateToWebCheckoutActivity
import unnamed.showStampInfoDialog
import unnamed.toBookDetailFragmentData

class MyCartFragment : ActiveAwareFragment(), StoreMenuView, ManageMyCloudCallback {
    /**
     * Both adapters stay null until setupToolbar runs, so the adapter updates before that point do
     * nothing.
     */
    private var mainAdapter: BindableRecyclerViewAdapter? = null
    private var summaryAdapter: BindableRecyclerViewAdapter? = null
    /**
     * Looked up through viewModelOfFragment on every access instead of being kept in a field.
     */
    private val viewModel: CartSummaryViewModel
        get() = viewModelOfFragment(CartSummaryViewModel::class.java)
    /**
     * The binding and every adapter receive this instance during setup, so replacing it later
     * leaves them holding the earlier presenter.
     */
    var presenter: IMyCartPresenter = MyCartPresenterImpl()

    private var binding: MyCartBindingBase? = null

    override fun getScreenName(): Boolean
        = false

    /**
     * Writes the given id into totalItemCount, the value that refreshView later reports as a price
     * event.
     */
    override fun showError(id: Int) {
        viewModel.totalItemCount.set(id)
    }

    override fun showProgress(bookId: Int, subsPackageId: Int) {
        // The match needs both bookId and subsPackageId, so the same book under another package
        // keeps its row.
        viewModel.items.removeAll { item -> item is CartRowItem && item.book.bookId == bookId && item.book.subsPackageId == subsPackageId }
        updateEmptyState()
        // Stamp rows store bookId as a string, so the int is converted before comparing, and the
        // footer is rebuilt with the current checkout flag.
        viewModel.stampDetails?.takeIf { it.isNotEmpty() }?.let {
            it.removeIf { item -> item.stampByBook?.bookId == bookId.toString() }
            setRefreshing(viewModel.checkoutEnabled.get())
        }
        mainAdapter?.updateItemWithDiffCallback(viewModel.items)
    }


    override fun showPriceItems(items: List<IBaseAdapterItemWithDiffCallback>, totalPrice: Double, onConfirmed: () -> Unit) {
        fragmentManager?.let { it.showAlertFlashSaleOutDialog(items, totalPrice, onConfirmed) }
    }


    override fun setAnchorView(anchor: View?) {
        val context = context ?: return
        // The menu holds only ClearCartItem, and a pick goes to the same presenter handler as
        // onMenuItemClicked.
        with(MultiOptionMenuFactory(context).buildMultiOptionDialog(getMenuItems())) {
            listener = (object : ListPopupDialog.ItemClickListener<CoverImage> {
                override fun onItemClick(itemIndex: Int, selectedItem: CoverImage) {
                    this@MyCartFragment.presenter.onLongClickBookCell(selectedItem)
                }
            })
            if (anchor == null) {
                show()
            } else {
                showAtAnchor(anchor)
            }
        }
    }

    override fun showStamps(itemList: List<StampBenefitItem>) {
        viewModel.stampDetails?.let {
            // An empty list keeps the current stamp rows, but setRefreshing(true) still runs,
            // which enables checkout and the five-row preview.
            if (itemList.isNotEmpty()) {
                it.clear()
                it.addAll(0, itemList)
            }
        }
        setRefreshing(true)
    }

    override fun showMessage(maxPercentUse: String) {
        fragmentManager?.let { it.showStampInfoDialog(maxPercentUse) }
    }

    override fun onMenuItemClicked(menuItem: CoverImage, view: View?): Boolean {
        return presenter.onLongClickBookCell(menuItem)
    }

    override fun getMenuItems(): List<CoverImage> {
        return listOf(MenuActionItem.ClearCartItem(true))
    }

    override fun showCartItems(item: List<IBaseAdapterItemWithDiffCallback>) {
        // New rows are inserted at index 0, which keeps them ahead of the horizontal row; for
        // example [A, B, H] with [C] becomes [C, H].
        viewModel.items.removeAll { itemListItem -> itemListItem is CartRowItem }
        item.let { viewModel.items.addAll(0, it) }
        updateEmptyState()
        mainAdapter?.updateItemWithDiffCallback(viewModel.items)
    }

    /**
     * Shows the empty-cart message when only the "bought together" row (or nothing) is left.
     */
    fun updateEmptyState() {
        val now = viewModel.recyclerViewModel
        val vm = now.contentNotFoundViewModel
        val isNotEmpty = viewModel.items.isNotEmpty()
        // The empty message is hidden only when the list has entries and at least one of them is a
        // cart row.
        val isEmptyCartTitle = viewModel.items.none { it is CartRowItem }

        if ((isNotEmpty && !isEmptyCartTitle)) {
            vm.isShowing.set(false)
        } else {
            vm.mainMessage.set("")
            vm.detailMessage.set(createEmptyCartMessage())
            vm.isShowing.set(true)

            // With no cart rows left, the suggestion list is cleared as well, so the horizontal
            // row shows nothing.
            viewModel.run {
                cartItems.clear()
                recyclerItem?.updateItem(cartItems)
            }
        }
    }

    override fun showNotice(totalStamp: Int, maxPercentUse: String) {
        viewModel.stampCount.set(totalStamp)
        viewModel.publisherStampText.set(maxPercentUse)
    }

    fun initBinding() {
        // A session is requested when no user cache exists, before the binding receives the
        // presenter and view model.
        if (ServiceLocator.getInstance().userCache == null) {
            ServiceLocator.getInstance().ensureSession(true)
        }
        binding?.setPresenter(presenter)
        binding?.setViewModel(viewModel)
    }

    fun setupToolbar() {
        viewModel.recyclerViewModel.pageName.set(StringResources.getString(R.string.title_cart))
        with(viewModel.headerMenu) {
            title.set(StringResources.getString(R.string.title_cart))
            showBackButton.set(true)
            showOptionMenuButton.set(true)
            optionMenuButtonEnabled.set(true)
            optionMenuItem.set(getMenuItems())
        }

        // A new horizontal row is built each time the view is set up; it replaces any earlier one
        // and is appended after the existing items.
        viewModel.recyclerItem = StoreRecyclerViewHorizontalWithTitleAdapterItem(
                BindableRecyclerViewAdapter(presenter = this.presenter),
                title = "เรื่องที่มักซื้อด้วยกัน",
                titleVisible = true
        )

        viewModel.items.removeAll { it is StoreRecyclerViewHorizontalWithTitleAdapterItem }
        viewModel.recyclerItem?.let { viewModel.items.add(it) }

        // Pull-to-refresh is switched off, and the spinner is cleared, on the summary layout.
        binding?.summary?.swipeRefresh?.apply {
            isRefreshing = false
            isEnabled = false
        }

        // New adapters are created each time this runs, and all of them share one presenter for
        // click handling.
        mainAdapter = BindableRecyclerViewAdapter(presenter = this.presenter)
        summaryAdapter = BindableRecyclerViewAdapter(presenter = this.presenter)

        binding?.run {
            summary?.mainRecycler?.let {
                it.adapter = mainAdapter
                it.layoutManager = LinearLayoutManager(context)
            }


            itemModel?.recyclerView?.let {
                it.adapter = summaryAdapter
                it.layoutManager = LinearLayoutManager(context)
            }
        }
    }

    /**
     * Both spans cover only the second string, from text1.length to text1.length + text2.length;
     * with lengths 10 and 5 that is characters 10 to 14. Setting LinkMovementMethod on
     * not_found_title is what lets the ClickableSpan receive taps.
     */
    fun createEmptyCartMessage(): CharSequence {
        val text1 = StringResources.getString(R.string.empty_cart_title)
        val text2 = StringResources.getString(R.string.empty_cart_title_store)
        val spannable = SpannableString(text1 + text2)
        spannable.setSpan(ForegroundColorSpan(ThemeResolver.resolveColor(R.attr.app_theme_link_color)), text1.length, text1.length + text2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                this@MyCartFragment.navigateToStore()
            }
        }
        spannable.setSpan(clickableSpan, text1.length, text1.length + text2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.summary?.notFoundView?.findViewById<TextView>(R.id.not_found_title)?.movementMethod = LinkMovementMethod.getInstance()
        return spannable
    }

    /**
     * Updates only the rows whose book id equals bookId and only when amount is non-null:
     * groupName becomes the message, amount the quantity, and finishing is enabled.
     */
    private fun updateStampItem(bookId: Int?, amount: Int?, usePercent: String?, groupName: String?) {
        for (item in viewModel.items) {
            val cartItem = item as? CartRowItem
            val bookId2 = cartItem?.book?.bookId
            if (bookId == bookId2 && amount != null) {
                cartItem?.messageText?.set(groupName)
                cartItem?.quantityField?.set(amount)
                cartItem?.finishEnabled?.set(true)
            }
        }
        mainAdapter?.updateItemWithDiffCallback(viewModel.items)
    }


    override fun showDialog(bookId: Int) {
        val args = BookDetailArgs.fromBookId(bookId)
        activity?.let { Navigator.navigateToBookDetail(it, args) }
    }

    override fun showBook(book: Book2) {
        val detail = book.toBookDetailFragmentData()
        this.navigateToBookDetail(BookDetailArgs.fromData(detail))
    }

    /**
     * For each cart row, the int bookId is compared as a string with StampByBook.bookId and the
     * first match is applied, so the adapter diff runs once for each matched row. Any exception is
     * printed and the loop stops.
     */
    override fun showStampBenefits(list: List<UserCheckStampBenefitAmountByBookIdList.StampByBook>?, maxPercentUse: String) {
        try {
            for (item in viewModel.items) {
                val cartItem = item as? CartRowItem
                val bookId2 = cartItem?.book?.bookId
                val matches = list?.filter { bookId2.toString() == it.bookId }
                if (matches?.isNotEmpty() == true) {
                    val book2 = list.first { bookId2.toString() == it.bookId }
                    this@MyCartFragment.updateStampItem(bookId2, book2.stampAmount, maxPercentUse, book2.publisherGroupName)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showConfirmation(publisherStampCount: Int, maxPercentUse: String) {
        viewModel.publisherStampCount.set(publisherStampCount)
        viewModel.publisherStampText.set(maxPercentUse)
    }

    override fun refreshView() {
        // totalItemCount goes out as a double-valued price event, then Facebook checkout tracking
        // fires, then the web checkout opens at the fixed URL.
        AnalyticsTracker.track(context, StoreEvent.PriceEvent(this@MyCartFragment.viewModel.totalItemCount.get().toDouble()))
        FacebookManager.initiateCheckout()
        val checkoutUrl = Constants.WEB_CHECK_OUT_URL
        this.navigateToWebCheckoutActivity(checkoutUrl)
    }

    override fun navigateTo(bookId: Int) {
        // Touches only the suggestion list behind the horizontal row, not the cart rows in items.
        viewModel.cartItems.removeAll { book -> book.bookId == bookId }
        viewModel.recyclerItem?.run {
            updateItem(viewModel.cartItems)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must exist before initBinding, which passes the presenter and view model
        // into it.
        binding = DataBindingUtil.inflate(inflater, R.layout.newmycartlayout, container, false)
        AnalyticsTracker.trackScreen(this, "MyCart")
        initBinding()


        // On no-limits layouts the toolbar is pushed down by the status bar height and grows by
        // the same amount; for example 24 plus 56 gives 80.
        if (ActivityUtils.isNoLimitsLayout(activity)) {
            val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
            binding?.summary?.toolbarLayout?.setPadding(0, statusBarHeight, 0, 0)
            binding?.summary?.toolbarLayout?.layoutParams?.apply {
                val toolBarHeight = DisplayUtils.getDimension(R.dimen.tool_bar_with_option_menu_height).toInt()
                height = statusBarHeight + toolBarHeight
            }
        }
        return binding?.root
    }


    override fun onDestroyView() {
        // The presenter is asked to refresh the cart before the view is torn down.
        presenter.refreshCart()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupToolbar must come first so the adapters and horizontal row exist when the
        // presenter's callbacks arrive.
        setupToolbar()
        presenter.showCartInfo(this)
    }

    override fun isSelectable(): Boolean {
        // Always navigates back and reports true.
        navigateBack()
        return true
    }

    override fun showToast(bookId: Int) {
        viewModel.items.forEach { item ->
            val cartItem = item as? CartRowItem
            cartItem?.let {
                // Resets the price text of every row whose book matches bookId; rows without a
                // book are skipped.
                if (it.book != null && bookId == it.book!!.bookId)
                    cartItem.resetPriceText()
            }
        }
    }

    override fun onVibrationChanged(state: Boolean) {
        super.onVibrationChanged(state)
        // Forwards to the presenter's checkout handler after the base class handles the change.
        presenter.onClickCheckout()
    }

    override fun setRefreshing(isEnable: Boolean) {
        // footerItems is rebuilt from scratch each time: an optional total-stamp row, then stamp
        // rows, then a summary row once there are five or more stamp rows. With stampCount 3 and 7
        // stamp rows, isEnable true gives 1 + 5 + 1 = 7 rows and false gives 1 + 7 + 1 = 9.
        viewModel.footerItems.clear()
        viewModel.checkoutEnabled.set(isEnable)


        if (viewModel.stampCount.get() > 0) {
            viewModel.footerItems.add(StampBenefitItem(UserCheckStampBenefitAmountByBookIdList.StampByBook(null, viewModel.stampCount.get(), "meb")))
        }
        // From five stamp rows on, isEnable limits the list to the first five; a footer row follows either way
        val preview = 5
        val size = viewModel.stampDetails?.size ?: 0

        if (size < preview) {
            viewModel.stampDetails?.let { viewModel.footerItems.addAll(it) }
        } else {
            if (isEnable) {
                viewModel.stampDetails?.take(preview)?.let { viewModel.footerItems.addAll(it) }
                viewModel.footerItems.add(MyCartViewModel(true))
            } else {
                viewModel.stampDetails?.let { viewModel.footerItems.addAll(it) }
                viewModel.footerItems.add(MyCartViewModel(false))
            }
        }

        // Set to true only when the footer holds more than one row.
        viewModel.loading.set(viewModel.footerItems.size > 1)
        summaryAdapter?.updateItemWithDiffCallback(viewModel.footerItems)
    }

    override fun showPromotionItems(list: List<BookListItem>) {
        // This list is also trimmed by navigateTo and cleared by updateEmptyState, and each of
        // those then refreshes the horizontal row.
        viewModel.cartItems.run {
            clear()
            addAll(list)
        }
        viewModel.recyclerItem?.updateItem(viewModel.cartItems)
    }
}
