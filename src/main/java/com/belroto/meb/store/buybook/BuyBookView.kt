/*
 * Turns calls from a buy-book presenter into dialogs, short messages and screen changes on a host
 * Fragment. It implements the IBuyBookView and BookListView calls. Most dialogs are built with
 * TitledDialogFragment.Builder from three parts: a view model, a layout and the presenter, which
 * handles clicks. They are shown through the fragment's fragmentManager, and many are queued on
 * dialogQueue so that pausing the queue holds them back. setFragment must run first: while the
 * fragment is null no dialog, message or screen change appears. Each built dialog is kept in a
 * field so that a later dismiss call closes that same instance. The overrides near the end hand
 * alternative interface names on to the main methods.
 */
package com.belroto.meb.store.buybook

import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.main.MainActivity
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.RoundRectButton
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.dialog.InvalidTokenDialog
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.dialog.showAlertDialogWithEditText
import com.belroto.meb.view.dialog.showAlertFlashSaleOutDialog
import com.belroto.meb.view.dialog.showMobileDataWarningDialog
import com.belroto.meb.view.dialog.showPreferredReadingFormatDialog
import com.belroto.meb.view.dialog.stamp.IMebStampDialogCallBack
import com.belroto.meb.view.dialog.stamp.IPayWithMebCoinPresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.dialog.stamp.showMebStampDialog
import com.belroto.meb.view.dialog.stamp.showPayWithMebCoinDialog
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import java.io.IOException
import kotlinx.coroutines.launch
import unnamed.AdapterHolder
import unnamed.AppConfig
import unnamed.Book2
import unnamed.BookBottomSheet
import unnamed.IBuyBookView
import unnamed.BookFlexiblePriceViewModel
import unnamed.BuyableBookItem
import unnamed.BookListView
import unnamed.BookPackageItem
import unnamed.BookPurchaseOption
import unnamed.BookSubscription
import unnamed.BookSubscriptionViewModel
import unnamed.BookSupport
import unnamed.CheckoutDialogViewModel
import unnamed.ContentFormat
import unnamed.DefaultScope
import unnamed.DialogDismissListener
import unnamed.DispatcherHolder
import unnamed.LifecycleHelper
import unnamed.LoadingRequestOwner
import unnamed.LoginNavigator
import unnamed.MessageViewModel
import unnamed.NumberLabel
import unnamed.PromotionEndedBook
import unnamed.PurchaseCompleteInfo
import unnamed.PurchaseItem
import unnamed.QuantityItem
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.TitledDialogFragment
import unnamed.ToolbarOwner
import unnamed.UIUtils
import unnamed.mapToBookSubscriptionPackageAdapterItem
import unnamed.mapToTheOneBookSubscriptionPackageAdapterItem
import unnamed.navigateToMyCart
import unnamed.navigateToMyShelf
import unnamed.navigateToReader
import unnamed.navigateToWebViewClientActivity
import unnamed.openDownloadPrompt
import unnamed.settingUri
import unnamed.showSimilarBookDialog
import unnamed.showStampInfoDialog

/**
 * View for the buy flow. allowSubscription is passed into CheckoutDialogViewModel and into
 * PurchaseCompleteInfo.optionalFlag. finishOnDone decides in showBenefit whether the host activity
 * is finished, and it is also passed to navigateToReader. Both are nullable; showBenefit compares
 * finishOnDone with == true, so null acts as false there.
 */
open class BuyBookView(
    val allowSubscription: Boolean? = true,
    val finishOnDone: Boolean? = false
) : IBuyBookView, BookListView {

    /**
     * Checkout dialog built in showDialogToCheckout. showPromotion (and dismissDialog) closes it,
     * and openDirectUrl closes it when it is added.
     */
    private var cartDialog: TitledDialogFragment? = null
    /**
     * Host fragment, null until setFragment. isResumed, every fragmentManager lookup and every
     * context lookup go through it.
     */
    private var fragment: Fragment? = null
    /**
     * Public so callers can pause and resume it. Blocks passed to enqueue hold the dialog work of
     * most show methods.
     */
    val dialogQueue = LifecycleHelper()
    /**
     * Built by showBookOptions(book). handleEvent finds the inputPrice and confirmFlexible views
     * inside it, and dismissFlexiblePriceDialog closes it.
     */
    private var flexiblePriceDialog: TitledDialogFragment? = null
    private var subscribeDialog: TitledDialogFragment? = null
    /**
     * Built by openReader; showPackageDetail and onAgeConfirmed dismiss it.
     */
    private var alertAdultDialog: TitledDialogFragment? = null
    private var loadingDialog: BookBottomSheet? = null //loading dialog
    /**
     * Set by bindAdapter; dismissBuffetDialog is the only place that sets it back to null after
     * dismissing.
     */
    private var buffetDialog: TitledDialogFragment? = null // dialog for list of buffet subscription
    /**
     * Holds whatever showPayWithMebCoinDialog returned; showSaleBanner and dismissPayDialog
     * dismiss it.
     */
    private var payWithMebCoinDialog: DialogFragment? = null
    /**
     * Built by onQuantityChanged; onRetryRequested and dismissRedeemConfirmDialog dismiss it.
     */
    private var confirmTheOneDialog: TitledDialogFragment? = null // dialog for confirming payment with the one
    /**
     * Built by onBookRemoved; dismissBuyOrRedeemDialog closes it.
     */
    private var buyOrRedeemDialog: TitledDialogFragment? = null
    /**
     * Built by onItemSelected; dismissRedeemSuccessDialog closes it.
     */
    private var redeemSuccessDialog: TitledDialogFragment? = null
    /**
     * Built by showToast; finishView and dismissFailureDialog close it.
     */
    private var transactionFailureDialog: TitledDialogFragment? = null

    /**
     * Created with this view at construction and replaceable through setPresenter. Each dialog
     * receives the value that is current when it is built, so swapping the presenter later does
     * not reach dialogs that are already built.
     */
    private var presenter: IBuyBookPresenter? = BuyBookPresenter(this)

    /**
     * False both when no fragment is set and when the fragment is not resumed. Several methods
     * return early on it before they enqueue anything.
     */
    val isResumed: Boolean
        get() = fragment?.isResumed == true


    /**
     * Goes through showAlertMessageDialog, so nothing shows unless the fragment is resumed.
     */
    override fun showSubscriptionNotFound() {
        showAlertMessageDialog(StringResources.getString(R.string.not_found_subscription))
    }


    /**
     * The isResumed check runs at call time; the queued block itself does not check it again when
     * it later runs.
     */
    override fun onBookRemoved(book: Book2) {
        if (!isResumed) return
        dialogQueue.enqueue {
            val purchaseItem = PurchaseItem(book)
            // Reads the presenter when the queued block runs, not when onBookRemoved was called.
            val presenter = this.presenter
            buyOrRedeemDialog = TitledDialogFragment.Builder()
                .gravity(Gravity.CENTER)
                .setData(purchaseItem, R.layout.dialog_buy_or_redeem_the_one, presenter)
                .build()
            // With no fragmentManager the dialog is still built and stored in the field but never
            // shown, so a later dismiss acts on a fragment that was never added.
            fragment?.fragmentManager?.let { buyOrRedeemDialog?.show(it, "") };
        }
    }

    /**
     * Queued alert; showAlertMessageDialog checks isResumed again when the block finally runs.
     */
    override fun showShareOptions() = dialogQueue.enqueue {
        showAlertMessageDialog("ขออภัย ไม่สามารถอ่านหนังสือได้ เนื่องจากสมาชิกหมดอายุแล้ว")
    }

    override fun dismissSubscriptionDialog() {
        subscribeDialog?.dismiss()
    }

    /**
     * Builds the subscription-package dialog. Each package becomes an adapter item whose clicks go
     * to the presenter, and isPurchasable goes into the dialog's view model.
     */
    override fun showBookBenefit(
        book: Book2,
        isPurchasable: Boolean,
        isPackageView: Boolean,
        subscription: BookSubscription
    ) {
        dialogQueue.enqueue {
            // The package view uses the one-book item mapping and layout. The other branch uses
            // the general package mapping with BookPurchaseOption. Both assign the same
            // subscribeDialog field, and dismissSubscriptionDialog dismisses it.
            if (isPackageView) {
                val presenter = this.presenter
                // toMutableList copies the packages before mapping, so subscription.packages is
                // not touched.
                val subscriptionAdapterItems =
                    subscription.packages.toMutableList().mapToTheOneBookSubscriptionPackageAdapterItem(
                        book,
                        subscription
                    )
                val adapter = BindableRecyclerViewAdapter(subscriptionAdapterItems, presenter)
                val viewModel = BookSubscriptionViewModel(book, subscription, adapter, isPurchasable)
                val dialogTitle = UIUtils.getString(R.string.dialog_subscription_title)
                subscribeDialog = TitledDialogFragment.Builder()
                    .setData(viewModel, R.layout.dialog_subscribe_the_one, presenter)
                    .title(dialogTitle)
                    .gravity(Gravity.CENTER)
                    .build()
                subscribeDialog?.setViewModel(viewModel)
                fragment?.fragmentManager?.let { subscribeDialog?.show(it, "") };
            } else {
                val presenter = this.presenter
                val subscriptionAdapterItems =
                    subscription.packages.toMutableList().mapToBookSubscriptionPackageAdapterItem(
                        book,
                        subscription
                    )
                val adapter =
                    BindableRecyclerViewAdapter(subscriptionAdapterItems, presenter)
                val viewModel = BookPurchaseOption(book, subscription, adapter, isPurchasable)
                val dialogTitle = UIUtils.getString(R.string.dialog_subscription_title)
                subscribeDialog = TitledDialogFragment.Builder()
                    .setData(viewModel, R.layout.dialog_subscribe, presenter)
                    .title(dialogTitle)
                    .gravity(Gravity.CENTER)
                    .build()
                subscribeDialog?.setViewModel(viewModel)
                fragment?.fragmentManager?.let { subscribeDialog?.show(it, "") };
            }
        }
    }

    /**
     * Shows the stamp dialog at once, without the queue. A null publisher list becomes an empty
     * list. When the user picks an amount, the callback asks the presenter to show coin payment
     * first and only then stores the amount in the view model.
     */
    override fun showCoinDialog(viewModel: PayWithMebCoinViewModel) {
        fragment?.let {
            it.showMebStampDialog(
                mebStampAvailable = viewModel.availableUseMaxStamp,
                stampThreshold = viewModel.userTotalStamp,
                stampMaxPercentUse = viewModel.stampMaxPercentUse,
                useStampViewModelList = viewModel.stampAmountUsePublisherList
                    ?: emptyList(),
                callback = object : IMebStampDialogCallBack {
                    override fun mebStampDialogCallBack(amount: Int) {
                        presenter?.showPayWithMebCoin(viewModel)
                        viewModel.updateStampAmountWithdraw(amount)
                    }
                }
            )

        }
    }

    /**
     * Queued alert with a fixed English title, run through showAlertMessageDialog.
     */
    override fun showFavorite() {
        dialogQueue.enqueue {
            showAlertMessageDialog(
                StringResources.getString(R.string.already_has_book_text),
                "Book purchase failed"
            )
        }
    }


    /**
     * Only closes the confirm dialog built by onQuantityChanged.
     */
    override fun onRetryRequested() {
        confirmTheOneDialog?.dismiss()
    }

    /**
     * Starts the login screen for a result from the host activity, passing false; nothing is
     * queued.
     */
    override fun onCheckoutRequested() {
        fragment?.activity?.let { LoginNavigator.startLoginForResult(it, false) }
    }

    override fun showAlreadyOwnedError() {
        showAlertMessageDialog(
            StringResources.getString(R.string.not_found_book)
        )
    }

    /**
     * Shows the invalid-token dialog on the host fragment, not through the queue.
     */
    override fun refreshOwnership() {
        fragment?.let { InvalidTokenDialog.showInvalidTokenDialog(it) }
    }

    /**
     * Only works once the flexible price dialog's view exists; before that, view is null and no
     * listener is attached.
     */
    override fun handleEvent(viewModel: BookFlexiblePriceViewModel) {
        flexiblePriceDialog?.view?.findViewById<EditText>(R.id.inputPrice)
            ?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                // For IME Done the listener returns true whether or not the price is valid, so the
                // Done action is consumed either way. Only a valid price clicks confirm. Every
                // other action returns false and goes on to the default handling.
                override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?) =
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (viewModel.priceValid.get()) {
                            flexiblePriceDialog?.view?.findViewById<RoundRectButton>(
                                R.id.confirmFlexible
                            )?.callOnClick()
                        }
                        true
                    } else false
            })
    }

    /**
     * Short message through BookSupport.showMessage, not queued; it is skipped unless the fragment
     * is resumed.
     */
    override fun showTrialEnded() {
        if (!isResumed) return
        fragment?.context?.let {
            BookSupport.showMessage(
                "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07\u0e01\u0e32\u0e23\u0e40\u0e23\u0e35\u0e22\u0e01\u0e04\u0e37\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d \u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e2d\u0e07\u0e43\u0e2b\u0e21\u0e48\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07",
                it
            )
        }
    }

    /**
     * Queues the flexible price dialog; handleEvent later wires its keyboard Done action to the
     * confirm button.
     */
    override fun showBookOptions(book: Book2) = dialogQueue.enqueue {
        val viewModel = BookFlexiblePriceViewModel(book)
        flexiblePriceDialog = TitledDialogFragment.Builder()
            .gravity(Gravity.CENTER)
            .setData(viewModel, R.layout.dialog_pay_flexible_price, presenter)
            .title("ให้กำลังใจนักเขียน")
            .build()
        flexiblePriceDialog?.setViewModel(viewModel)
        fragment?.fragmentManager?.let { flexiblePriceDialog?.show(it, "") };
    }

    /**
     * Builds the transaction failure dialog around a MessageViewModel made at call time. The
     * resume check also runs only at call time.
     */
    override fun showToast(message: String) {
        if (!isResumed) return
        val eventMessageModel = MessageViewModel(message)
        dialogQueue.enqueue {
            transactionFailureDialog = TitledDialogFragment.Builder()
                .gravity(Gravity.CENTER)
                .setData(
                    eventMessageModel,
                    R.layout.dialog_transaction_failure,
                    presenter
                )
                .build()
            fragment?.fragmentManager?.let { transactionFailureDialog?.show(it, "") };
        }
    }


    /**
     * Connection-error message through BookSupport.showMessage; skipped when not resumed.
     */
    override fun showAuthorBooks() {
        if (!isResumed) return
        fragment?.context?.let {
            BookSupport.showMessage(
                StringResources.getString(R.string.cannot_connect_server),
                it
            )
        }
    }

    /**
     * Queued result dialog with three buttons: open book, go to shelf and keep shopping.
     */
    override fun showMessageAndOpenBook(
        title: String,
        message: String,
        book: Book2?,
        item: BuyableBookItem?
    ) = dialogQueue.enqueue {
        // Declared before it is assigned so that the click handlers below can refer to the dialog
        // being built; it is filled in by the build() call.
        var dialog: TitledDialogFragment? = null
        dialog = TitledDialogFragment.Builder()
            .gravity(Gravity.CENTER)
            .titleColor(ThemeBindingHelper.linkColor())
            .title(title)
            .setData(
                PurchaseCompleteInfo(
                    isPurchased = book != null && item != null,
                    description = message,
                    openBookButtonText = StringResources.getString(R.string.read_now_text),
                    goToShelfButtonText = StringResources.getString(R.string.back_to_my_shelf_text),
                    keepShoppingButtonText = StringResources.getString(R.string.continue_shopping_text),
                    optionalFlag = allowSubscription
                ),
                R.layout.dialog_get_sample_book,
                object : IGetSampleDialogPresenter {
                    // Queues the shelf navigation first and then closes this dialog.
                    override fun onClickGoToShelf() {
                        showPurchaseSuccess()
                        dialog?.dismiss()
                    }

                    override fun onClickKeepShopping() {
                        dialog?.dismiss()
                    }

                    override fun onClickOpenBook() {
                        // Does nothing unless both book and item are non-null. The three-argument
                        // showPurchaseSuccess passes item = null, so from that path the open
                        // button leaves the dialog open.
                        if (book != null && item != null) {
                            presenter?.onClickOpen(book, item = item)
                            dialog?.dismiss()
                        }
                    }
                })
            .build()
        fragment?.fragmentManager?.let { dialog?.show(it, "") };
    }

    /**
     * Queued alert with fixed text.
     */
    override fun hideDownloadPrompt() = dialogQueue.enqueue {
        showAlertMessageDialog("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e23\u0e30\u0e22\u0e30\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e19\u0e44\u0e14\u0e49\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14\u0e25\u0e07\u0e41\u0e25\u0e49\u0e27 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e0b\u0e37\u0e49\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e40\u0e15\u0e47\u0e21\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e48\u0e32\u0e19")
    }

    /**
     * Queued move to the cart screen.
     */
    override fun hideBookDialog() {
        dialogQueue.enqueue {
            fragment?.let { it.navigateToMyCart() }
        }
    }

    /**
     * Queued flash-sale dialog listing the items with their total. onConfirmed runs from that
     * dialog's confirm action, and with no fragmentManager nothing shows.
     */
    override fun showConfirmation(
        items: List<IBaseAdapterItemWithDiffCallback>,
        total: Double,
        onConfirmed: () -> Unit
    ) = dialogQueue.enqueue {
        fragment?.fragmentManager?.let {
            showAlertFlashSaleOutDialog(
                fm = it,
                items = items,
                total = total
            ) { onConfirmed() }
        }
    }

    /**
     * Checks isResumed twice: once here at call time and again inside showAlertMessageDialog.
     */
    override fun showMembershipRequired() {
        if (!isResumed) return
        showAlertMessageDialog("\u0e04\u0e38\u0e13\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e2b\u0e23\u0e37\u0e2d\u0e2d\u0e32\u0e08\u0e08\u0e30\u0e1e\u0e49\u0e19\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e41\u0e25\u0e49\u0e27 \u0e2a\u0e21\u0e31\u0e04\u0e23\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e23\u0e31\u0e1a\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e4c\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e1f\u0e23\u0e35")
    }


    override fun showRatingDialog() {
        showAlertMessageDialog(StringResources.getString(R.string.promocode_not_found))
    }

    /**
     * Adult-content alert with a layout and the presenter but no view model. It is shown directly,
     * not through the queue.
     */
    override fun openReader() {
        if (!isResumed) return
        alertAdultDialog =
            TitledDialogFragment.Builder().setData(layoutId = R.layout.dialog_alert_adult, presenter = presenter)
                .gravity(Gravity.CENTER).title("หนังสือสำหรับผู้ใหญ่").build()
        alertAdultDialog?.let { fragment?.fragmentManager?.let { it1 -> it.show(it1, "") } }
    }

    /**
     * Queued; finds the stored book, then either finishes the activity or checks the toolbar's
     * selected tab before opening the reader.
     */
    override fun showBenefit(
        bookId: Int,
        type: ContentFormat,
        isSample: Boolean
    ) = dialogQueue.enqueue {
        // Null when the book is not stored locally, and then the tab check below is skipped and
        // the reader opens.
        val book = ServiceLocator.myBookManager.getBookById(bookId)
        val activity = fragment?.activity
        // After finishing the activity, execution still falls through to navigateToReader, because
        // only the else branch can return early.
        if (finishOnDone == true) {
            activity?.finish()
        } else {
            // Nothing to open when this book is already the selected tab
            val toolbarOwner = activity as? ToolbarOwner
            val toolbarViewModel = toolbarOwner?.getToolbarViewModel()
            // Example: selectedPosition 42 and a stored book with bookId 42 make the block return
            // early without navigating; any other value, or an unselected toolbar, lets the reader
            // open.
            if (toolbarViewModel != null && toolbarViewModel.isSelected) {
                val selectedTab = toolbarViewModel.selectedPosition
                if (book != null && selectedTab == book.bookId) {
                    return@enqueue
                }
            }
        }
        fragment?.let {
            it.navigateToReader(
                type,
                bookId,
                finishOnDone,
                isSample = isSample
            )
        }
    }

    /**
     * Queued renewal confirmation. current is put into the message text, and Continue calls
     * buyWithSubscription with the same book, subscription and id.
     */
    override fun showBookProgress(
        book: Book2,
        subscription: BookSubscription,
        id: Int,
        current: Int
    ) = dialogQueue.enqueue {
        fragment?.context?.let {
            showAlertDialog(
                it,
                "ยืนยันการต่ออายุสมาชิก",
                "\t\u0e04\u0e38\u0e13\u0e23\u0e31\u0e1a subscription \u0e02\u0e2d\u0e07\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49\u0e2d\u0e22\u0e39\u0e48\u0e41\u0e25\u0e49\u0e27  \u0e41\u0e25\u0e30\u0e22\u0e31\u0e07\u0e40\u0e2b\u0e25\u0e37\u0e2d\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e35\u0e48\u0e08\u0e30\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e2d\u0e35\u0e01 " +
                        current +
                        " \u0e40\u0e25\u0e48\u0e21\n\n\t\u0e2b\u0e32\u0e01\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e15\u0e48\u0e2d\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e40\u0e1e\u0e34\u0e48\u0e21 \u0e43\u0e2b\u0e49\u0e01\u0e14 Continue",
                buttonLeftText = "Cancel",
                buttonRightText = "Continue",
                buttonRightClickListener = {
                    presenter?.buyWithSubscription(book, subscription, id)
                }
            )
        }
    }

    /**
     * Not queued; runs at once on the fragment.
     */
    override fun showDownloadPrompt() {
        fragment?.let { it.openDownloadPrompt() }
    }

    /**
     * Queued confirmation whose right button runs onConfirmed; the left button only closes it.
     */
    override fun runAfterAnimation(onConfirmed: () -> Unit) = dialogQueue.enqueue {
        fragment?.context?.let {
            showAlertDialog(
                it,
                message = "\u0e04\u0e38\u0e13\u0e21\u0e35\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e1a\u0e32\u0e07\u0e40\u0e25\u0e48\u0e21\u0e2d\u0e22\u0e39\u0e48\u0e41\u0e25\u0e49\u0e27\u0e43\u0e19 package \u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e17\u0e35\u0e48\u0e08\u0e30\u0e0b\u0e37\u0e49\u0e2d\u0e15\u0e48\u0e2d\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e2b\u0e21",
                buttonLeftText = "ยกเลิก",
                buttonRightText = "ซื้อ",
                buttonRightClickListener = {
                    onConfirmed()
                }
            )
        }
    }

    /**
     * Wraps the single book in a list; price is not passed and so takes the default declared by
     * the interface.
     */
    override fun showCheckoutDialog(
        book: Book2,
        showRedeem: Boolean,
        buyAll: Boolean
    ) = showDialogToCheckout(
        listOf(book),
        showRedeem,
        buyAll
    )

    /**
     * Both branches show the same buffet-expired message. Only when enabled is true does it add a
     * subscribe button, which calls onClickBuyOrSubScribeBundle.
     */
    override fun setDownloadEnabled(enabled: Boolean) = dialogQueue.enqueue {
        if (enabled) {
            fragment?.context?.let {
                showAlertDialog(
                    context = it,
                    message = StringResources.getString(R.string.dialog_buffet_expired_message),
                    buttonLeftText = "ปิด",
                    buttonRightText = "สมัครสมาชิก",
                    buttonRightClickListener = { presenter?.onClickBuyOrSubScribeBundle() }
                )
            }
        } else {
            fragment?.context?.let {
                showAlertDialog(
                    context = it,
                    message = StringResources.getString(R.string.dialog_buffet_expired_message),
                    buttonLeftText = "ปิด"
                )
            }
        }
    }

    /**
     * The bundle name is put into the message; not queued, and skipped when not resumed.
     */
    override fun showBookNotInBundle(bundleName: String) =
        showAlertMessageDialog(
            "\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e23\u0e48\u0e27\u0e21\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23 ${bundleName}",
            "Get Book Error"
        )

    /**
     * Shows the stamp info dialog at once on the fragmentManager with the text given, without the
     * queue.
     */
    override fun showMebStampInfo(maxPercentUse: String) {
        fragment?.let { fragment ->
            fragment.fragmentManager?.let { fm ->
                fm.showStampInfoDialog(maxPercentUse)
            }
        }
    }

    override fun showEmptyState() {
        showAlertMessageDialog(
            StringResources.getString(R.string.promocode_already_use)
        )
    }

    /**
     * Queued alert whose right button asks the presenter to buy this book with its adapter item.
     */
    override fun showBookDialog(book: Book2, adapterItem: BuyableBookItem) = dialogQueue.enqueue {
        fragment?.context?.let {
            showAlertDialog(it, "Cannot Open Book",
                "Cannot Open Book. \n\n" +
                        "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e23\u0e30\u0e22\u0e30\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e19\u0e44\u0e14\u0e49\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14\u0e25\u0e07\u0e41\u0e25\u0e49\u0e27 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e0b\u0e37\u0e49\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e40\u0e15\u0e47\u0e21\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e48\u0e32\u0e19",
                buttonLeftText = "Cancel", buttonRightText = "Buy this Book",
                buttonRightClickListener = { presenter?.onClickBuyBook(book, adapterItem) }
            )
        }
    }

    /**
     * Runs in two stages: a background fetch on DefaultScope, then DispatcherHolder.launch to
     * queue the dialog. No isResumed check is made at either stage.
     */
    override fun showDialogToCheckout(
        bookList: List<Book2>,
        hasRedeem: Boolean,
        buyAll: Boolean,
        price: String?
    ) {
        DefaultScope.launch {
            var hasPass = false
            // The password-strength call is made only when AppConfig.hasLibrary is set; otherwise
            // hasPass stays false. valueOrDefault turns a missing success flag into a Boolean.
            if (AppConfig.hasLibrary) {
                hasPass = StringResources.valueOrDefault(
                    ServiceLocator.readerUserService.fetchPasswordStrength().success
                )
            }
            DispatcherHolder.launch {
                // The view model is built inside the queued block, so it uses the hasPass value
                // that was fetched.
                dialogQueue.enqueue {
                    val checkOutDialogViewModel =
                        CheckoutDialogViewModel(
                            bookList,
                            hasRedeem,
                            hasPass,
                            buyAll,
                            price,
                            allowSubscription
                        )
                    cartDialog = TitledDialogFragment.Builder()
                        .gravity(Gravity.CENTER)
                        .setData(
                            checkOutDialogViewModel,
                            R.layout.dialog_select_buy_book,
                            presenter
                        )
                        .title("เพิ่มหนังสือลงตะกร้าแล้ว")
                        .build()
                    fragment?.fragmentManager?.let { cartDialog?.show(it, "") };
                }
            }
        }
    }


    /**
     * Not queued; passes false as the second flag and hands the user's answer straight to
     * onUserConfirmed.
     */
    override fun showMobileNetworkWarning(
        fileSize: Double,
        onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit
    ) {
        if (!isResumed) return
        fragment?.fragmentManager?.let {
            showMobileDataWarningDialog(fileSize, false, it, onUserConfirmed)
        }
    }

    /**
     * Queued similar-books dialog; onConfirmed is passed through unchanged.
     */
    override fun showPackageList(
        items: List<BookPackageItem>,
        onConfirmed: () -> Unit
    ) = dialogQueue.enqueue {
        fragment?.let { fragment -> fragment.showSimilarBookDialog(items, onConfirmed) }
    }

    /**
     * Queued format choice. Setting 1 and setting 2 each open the book with a fixed file-type
     * string, and any value other than 0, 1 or 2 opens nothing.
     */
    override fun showBookSeries(
        book: Book2,
        item: BuyableBookItem
    ) = dialogQueue.enqueue {
        fragment?.activity?.let { activity ->
            // 0: no stored preference, ask the user for the reading format
            when (ServiceLocator.settingManager.preferredReadingFormat) {
                // The value of the file type picked in the dialog becomes the fileType string for
                // openBook.
                0 -> activity.supportFragmentManager.showPreferredReadingFormatDialog { fileType ->
                    openBook(book, fileType.value, item)
                }
                1 -> openBook(book, "meb", item)
                2 -> openBook(book, "mpub", item)
            }
        }
    }

    /**
     * Does nothing unless the book is stored locally. The open-file type is sent to the presenter
     * first, then the book is opened.
     */
    private fun openBook(book: Book2, fileType: String, item: BuyableBookItem) {
        val storedBook = ServiceLocator.myBookManager.getBookById(book.bookId)
        if (storedBook != null) {
            // Example: if alterFileType equals the chosen string the presenter gets 1; for any
            // other string it gets 0.
            presenter?.updateOpenFileType(storedBook, if (fileType == storedBook.alterFileType) 1 else 0)
            try {
                // An IOException from opening is caught and only printed, so the caller sees no
                // failure.
                presenter?.onClickOpen(book, false, item)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun showSubscriptionPrompt() {
        if (!isResumed) return
        showAlertMessageDialog(StringResources.getString(R.string.unknown_error_text))
    }

    /**
     * Only dialogs built after this call get the new presenter.
     */
    fun setPresenter(presenter: IBuyBookPresenter) {
        this.presenter = presenter
    }

    /**
     * Queued move to the shelf screen, passing true.
     */
    override fun showPurchaseSuccess() = dialogQueue.enqueue {
        fragment?.let { it.navigateToMyShelf(true) }
    }

    /**
     * Queued login-required alert. The left button calls logout(true) and the right button calls
     * logout() with its default argument.
     */
    override fun showPaymentError() = dialogQueue.enqueue {
        fragment?.context?.let {
            showAlertDialog(it,
                "Not Login",
                "please login before add book to cart.\n\n " +
                        "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e25\u0e07\u0e0a\u0e37\u0e48\u0e2d\u0e40\u0e02\u0e49\u0e32\u0e43\u0e0a\u0e49\u0e01\u0e48\u0e2d\u0e19\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e25\u0e07\u0e15\u0e30\u0e01\u0e23\u0e49\u0e32",
                buttonLeftText = "Create Account",
                buttonLeftClickListener = { presenter?.logout(true) },
                buttonRightText = "Login", buttonRightClickListener = { presenter?.logout() }
            )
        }
    }

    /**
     * Goes to the cart at once; hideBookDialog does the same through the queue.
     */
    override fun openCart() {
        fragment?.let { it.navigateToMyCart() }
    }

    /**
     * Must be called before any dialog can show. run makes the function return Unit.
     */
    open fun setFragment(fragment: Fragment) = run {
        this.fragment = fragment
    }

    /**
     * Does nothing unless the presenter also implements the coin payment presenter interface; in
     * that case the field keeps its old value.
     */
    override fun showCoinPayment(viewModel: PayWithMebCoinViewModel) {
        val presenter = presenter as? IPayWithMebCoinPresenter;
        if (presenter != null) {
            payWithMebCoinDialog = fragment?.let {
                it.showPayWithMebCoinDialog(viewModel = viewModel, presenter = presenter,
                    onDismissListener = object : DialogDismissListener {
                        override fun onDismiss() {
                            // Reads the view's presenter when the dialog is dismissed, so it
                            // reaches whichever presenter is current at that moment.
                            this@BuyBookView.presenter?.setLoading(false)
                        }
                    }
                )
            }
        }
    }

    /**
     * Queued input dialog; a new EditText is made in the activity's context on each call.
     */
    override fun showRedeemCodeDialog() = dialogQueue.enqueue {
        fragment?.activity?.let {
            val editText = EditText(it)
            showAlertDialogWithEditText(
                it,
                "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e23\u0e2d\u0e01\u0e23\u0e2b\u0e31\u0e2a\u0e23\u0e31\u0e1a\u0e2a\u0e34\u0e17\u0e18\u0e34\u0e4c",
                StringResources.getString(R.string.entercode_text),
                editText = editText,
                onConfirm = {}
            )
        }
    }

    /**
     * The common alert helper. It checks isResumed when it runs, so for queued callers the check
     * happens when the queue runs the block. A null title is passed on as it is.
     */
    private fun showAlertMessageDialog(
        message: String,
        alertTitle: String? = null
    ) {
        if (!isResumed) return
        fragment?.context?.let {
            showAlertDialog(it, alertTitle, message)
        }
    }


    /**
     * Only closes the transaction failure dialog built by showToast.
     */
    override fun finishView() {
        transactionFailureDialog?.dismiss()
    }

    override fun showCollections() {
        showAlertMessageDialog(StringResources.getString(R.string.not_found_buffet))
    }

    /**
     * Only closes the coin payment dialog.
     */
    override fun showSaleBanner() {
        payWithMebCoinDialog?.dismiss()
    }

    /**
     * Only closes the checkout dialog.
     */
    override fun showPromotion() {
        cartDialog?.dismiss()
    }

    /**
     * The web page is opened through the queue, but the checkout dialog is closed at once, so it
     * can close while the navigation is still waiting.
     */
    override fun openDirectUrl(title: String, directUrl: String) {
        dialogQueue.enqueue {
            fragment?.let { it.navigateToWebViewClientActivity(directUrl, title) }
        }
        if (cartDialog?.isAdded == true) {
            cartDialog?.dismiss()
        }
    }

    /**
     * Puts the position into a NumberLabel for the redeem success dialog; the resume check runs at
     * call time.
     */
    override fun onItemSelected(position: Int) {
        if (!isResumed) return
        val numberLabel = NumberLabel(position)
        dialogQueue.enqueue {
            redeemSuccessDialog = TitledDialogFragment.Builder()
                .gravity(Gravity.CENTER)
                .setData(numberLabel, R.layout.dialog_redeem_the_one_point_success, presenter)
                .build()
            fragment?.fragmentManager?.let { redeemSuccessDialog?.show(it, "") };
        }
    }

    /**
     * Does nothing unless the host activity is a LoadingRequestOwner; the flag goes to its
     * onLogoutSuccess.
     */
    override fun setLoadingState(isLoading: Boolean) {
        (fragment?.activity as? LoadingRequestOwner)?.onLogoutSuccess(isLoading)
    }

    /**
     * Queued confirm dialog placed at the bottom with a title icon, bound to a QuantityItem of the
     * book and the amount.
     */
    override fun onQuantityChanged(book: Book2, quantity: Int) {
        if (!isResumed) return
        val quantityItem = QuantityItem(book, quantity)
        dialogQueue.enqueue {
            confirmTheOneDialog = TitledDialogFragment.Builder()
                .gravity(Gravity.CENTER)
                .gravityV(Gravity.BOTTOM)
                .title("แลกรับด้วยคะแนน")
                .rightIconResId(R.drawable.the_1_small)
                .setData(quantityItem, R.layout.dialog_confirm_buy_with_the_one, presenter)
                .build()
            fragment?.fragmentManager?.let { confirmTheOneDialog?.show(it, "") };
        }
    }

    /**
     * Closes the adult-content alert from openReader.
     */
    override fun showPackageDetail() {
        alertAdultDialog?.dismiss()
    }

    override fun dismissBuyOrRedeemDialog() {
        buyOrRedeemDialog?.dismiss()
    }

    override fun dismissRedeemSuccessDialog() {
        redeemSuccessDialog?.dismiss()
    }

    override fun dismissBuffetDialog() {
        buffetDialog?.dismiss()
        buffetDialog = null
    }

    override fun dismissFlexiblePriceDialog() {
        flexiblePriceDialog?.dismiss()
    }

    /**
     * Keeps the reference after dismissing, so navigateBack shows the same bottom sheet again.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }


    /**
     * Fixed-text alert with an English title.
     */
    override fun showSubscribeOffer() {
        if (!isResumed) return
        showAlertMessageDialog(
            "ขออภัยค่ะ ขณะนี้หนังสือเล่มนี้ยังไม่สามารถอ่านได้บน Android",
            "Book currently not support"
        )
    }

    /**
     * Queued package dialog; the adapter is wrapped in an AdapterHolder as the dialog's data.
     */
    override fun bindAdapter(adapter: BindableRecyclerViewAdapter) = dialogQueue.enqueue {
        val holder = AdapterHolder(adapter)
        buffetDialog = TitledDialogFragment.Builder().setData(holder, R.layout.dialog_buy_buffet, presenter)
            .gravity(Gravity.CENTER)
            .title(StringResources.getString(R.string.dialog_title_select_subscription_package))
            .build()
        fragment?.fragmentManager?.let { buffetDialog?.show(it, "") };
    }

    /**
     * Queued alert with a message and no title.
     */
    override fun showCoverImage() = dialogQueue.enqueue {
        fragment?.context?.let {
            showAlertDialog(it,
                message = StringResources.getString(R.string.not_found_bundle_plan))
        }
    }

    /**
     * Builds the loading bottom sheet once and reuses it. showNow adds it at once, and the isAdded
     * check stops the same fragment from being added twice, which DialogFragment rejects.
     */
    override fun navigateBack() {
        if (loadingDialog == null) {
            loadingDialog = BookBottomSheet.Builder()
                .gravity(Gravity.CENTER)
                .setData(layoutId = R.layout.dialog_loading)
                .build()
        }
        if (loadingDialog == null || loadingDialog?.isAdded != true) {
            fragment?.fragmentManager?.let { loadingDialog?.showNow(it, "") };
        }
    }

    /**
     * true pauses dialogQueue and false resumes it; setDialogQueuePaused and setPageActive both go
     * through this.
     */
    fun setDialogQueueinTest(value: Boolean) = if (value) dialogQueue.pause() else dialogQueue.resume()

    fun setDialogQueuePaused(value: Boolean) = setDialogQueueinTest(value)

    // The buy flow's calls (BuyBookPresenter), each handed on to the dialog above that does it.
    override fun goToShelf() = showPurchaseSuccess()
    override fun dismissDialog() = showPromotion()
    override fun dismissFailureDialog() = finishView()
    override fun dismissPayDialog() = showSaleBanner()
    override fun dismissChooseDialog() = dismissBuyOrRedeemDialog()
    /**
     * Closes the confirm dialog through onRetryRequested.
     */
    override fun dismissRedeemConfirmDialog() = onRetryRequested()
    override fun showNoBundle() = showCollections()
    override fun showBundleList(adapter: BindableRecyclerViewAdapter) = bindAdapter(adapter)
    override fun showPromoCodeError() = showRatingDialog()
    override fun showRentalEnded() = hideDownloadPrompt()
    override fun showBookExpired(book: Book2, item: BuyableBookItem) = showBookDialog(book, item)
    override fun showOpenFailed() = showSubscribeOffer()
    /**
     * book and item are not passed on; only the download prompt opens.
     */
    override fun showDownloadOptions(book: Book2, item: BuyableBookItem) = showDownloadPrompt()
    override fun showEditStamp(viewModel: PayWithMebCoinViewModel) = showCoinDialog(viewModel)
    override fun showRedeemOption(book: Book2) = onBookRemoved(book)
    /**
     * The point value becomes the quantity shown in the confirm dialog.
     */
    override fun showRedeemDialog(book: Book2, point: Int) = onQuantityChanged(book, point)
    override fun onAgeConfirmed() = showPackageDetail()
    override fun showPackageOwnedDialog(onConfirm: () -> Unit) = runAfterAnimation(onConfirm)
    /**
     * books can be passed as items because each PromotionEndedBook must be an
     * IBaseAdapterItemWithDiffCallback for this call to compile.
     */
    override fun showPromotionEnded(books: List<PromotionEndedBook>, totalPrice: Double, onConfirm: () -> Unit) =
        showConfirmation(books, totalPrice, onConfirm)
    override fun showBookOptions() = showTrialEnded()
    override fun showBookNotAvailable() = showAlreadyOwnedError()
    override fun showRelatedBooks() = showAlreadyOwnedError()
    override fun showPurchaseError() = showShareOptions()
    /**
     * Device-limit alert, shown directly rather than through the queue.
     */
    override fun showDeviceLimit() = showAlertMessageDialog(StringResources.getString(R.string.devicelimit_alert))
    override fun showCustomPriceInput(viewModel: BookFlexiblePriceViewModel) = handleEvent(viewModel)
    /**
     * The flag ends up in the host activity's onLogoutSuccess through setLoadingState.
     */
    override fun onLogoutSuccess(isLoggedOut: Boolean) = setLoadingState(isLoggedOut)
    /**
     * Opens settingUri through MainActivity.openUri; with any other host activity nothing happens.
     */
    override fun openDownloadSetting() {
        (fragment?.activity as? MainActivity)?.openUri(settingUri(), null)
    }
    /** A download kept for Wi-Fi is queued; otherwise the reader opens the book and downloads it. */
    override fun startDownload(bookId: Int, format: ContentFormat, wifiOnly: Boolean) {
        // Example: wifiOnly true but the book is not stored locally, so the else branch runs and
        // the reader opens through showBenefit with isSample false.
        val book = ServiceLocator.myBookManager.getBookById(bookId)
        if (wifiOnly && book != null) ServiceLocator.downloadManager.startDownload(book, wifiOnly = true)
        else showBenefit(bookId, format, false)
    }
    /** A bought (or already owned) book: the success message, with the book to open when asked. */
    override fun showPurchaseSuccess(book: Book2, isOwned: Boolean, isOpenBook: Boolean) = showMessageAndOpenBook(
        StringResources.getString(R.string.add_book_success_title),
        StringResources.getString(R.string.add_book_success_description),
        book.takeIf { isOpenBook || isOwned }, null
    )
    override fun showMobileNetworkConfirmation(fileSize: Double, onAnswer: (ConfirmationDownloadWithMobileNetwork) -> Unit) =
        showMobileNetworkWarning(fileSize, onAnswer)
    /**
     * Opens the flexible price dialog for the book; only the book argument is passed on.
     */
    override fun showConfirmBuyDialog(book: Book2, priceBefore: Double, purchaseAmount: Double, deviceId: String?) = showBookOptions(book)
    /**
     * Example: selectedPackage null and packages [a, b] shows the dialog for a; an empty list with
     * no selected package shows nothing.
     */
    override fun showPurchaseOptions(book: Book2, isOwned: Boolean, packages: List<BookSubscription>, selectedPackage: BookSubscription?) {
        // showBookBenefit's second flag is the dialog models' owned ("Owned" after the book's price).
        (selectedPackage ?: packages.firstOrNull())?.let { showBookBenefit(book, isOwned, false, it) }
    }

    /** The series page's call: true as it pauses (its dialogs wait in the queue until it resumes), false as it resumes. */
    fun setPageActive(value: Boolean) = setDialogQueueinTest(value)

    /** The series page's names for the stamp info, share and coin payment dialogs. */
    fun showMaxPercentUse(maxPercentUse: String) = showMebStampInfo(maxPercentUse)

    fun showSharedDialog() = showShareOptions()

    fun showCoinConfirmation(viewModel: PayWithMebCoinViewModel) = showCoinPayment(viewModel)

    /**
     * Queued alert; showAlertMessageDialog checks isResumed when it runs.
     */
    override fun clearSelection() = dialogQueue.enqueue {
        showAlertMessageDialog(
            StringResources.getString(R.string.no_free_book_error_text)
        )
    }

    // The screens that embed this view hand its calls on under these names too. List states
    // (retry, refresh) belong to the screen's own list: BookListView's defaults do nothing.
    override fun showMessage(message: String) = showToast(message)
    override fun selectItem(selectedPos: Int) = onItemSelected(selectedPos)
    override fun showOnCoverImage(book: Book2) = showCoverImage()
    override fun updateQuantity(book: Book2, quantity: Int) = onQuantityChanged(book, quantity)
    /**
     * Arguments are passed by position: hasMore becomes hasRedeem, clearList becomes buyAll and
     * message becomes price.
     */
    override fun showSeriesDialog(bookList: List<Book2>, hasMore: Boolean, clearList: Boolean, message: String?) =
        showDialogToCheckout(bookList, hasMore, clearList, message)
    override fun showCheckout(viewModel: PayWithMebCoinViewModel) = showCoinPayment(viewModel)
    override fun onRetry() = onRetryRequested()
    /**
     * Goes to the reading-format choice before the book opens.
     */
    override fun setupImage(book: Book2, item: BuyableBookItem) = showBookSeries(book, item)
    override fun checkout() = onCheckoutRequested()
    override fun openUrl(title: String, directUrl: String) = openDirectUrl(title, directUrl)
    override fun showSalePrice(maxPercentUse: String) = showMebStampInfo(maxPercentUse)
    /**
     * Arguments are passed by position: showQueueNote becomes isPurchasable and isFavorite becomes
     * isPackageView, which chooses the dialog layout.
     */
    override fun showBookSeries(book: Book2, showQueueNote: Boolean, isFavorite: Boolean, subscription: BookSubscription) =
        showBookBenefit(book, showQueueNote, isFavorite, subscription)
    fun onCancel() {}
}
