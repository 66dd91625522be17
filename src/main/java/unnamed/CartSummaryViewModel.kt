/*
 * Holds the data-bound state of a cart summary screen. Three counters drive the derived text:
 * changing stampCount, publisherStampCount or totalItemCount fires a callback that rewrites the
 * matching label, the combined stamp summary, and hasStamps or hasItems. The callbacks read fields
 * declared further down, so the counters should only be set once construction has finished. All
 * derived text fields start from zero-count strings, so bindings have text before any counter is
 * set.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class CartSummaryViewModel : BaseViewModel() {

    var recyclerItem: StoreRecyclerViewHorizontalWithTitleAdapterItem? = null
    val recyclerViewModel = BaseRecyclerViewFragmentViewModel()

    val headerMenu = CartTotal(R.drawable.more_menu_theme_text_on_header_color)
    val stampCount: ObservableInt = ObservableInt(0).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // ObservableInt notifies only when set() changes the value, so setting the same count
            // again does not rebuild the labels.
            override fun onPropertyChanged(mainPropertyChanged: Observable?, propId: Int) {
                val oi = mainPropertyChanged as ObservableInt

                stampLabel.set(LocalizationHelper.getQuantityString(R.plurals.my_cart_stamp_label, oi.get(), oi.get()))

                // The summary uses the sum of both counters as the plural quantity and as the
                // format argument, e.g. 2 stamps plus 3 publisher stamps gives 5; a non-positive
                // count here clears the summary.
                if (oi.get() > 0)
                    stampSummaryText.set(
                        LocalizationHelper.getQuantityString(
                            R.plurals.my_cart_all_stamp_amount_label,
                            oi.get() + publisherStampCount.get(),
                            oi.get() + publisherStampCount.get()
                        )
                    )
                else stampSummaryText.set("")

                // hasStamps follows whichever of the two counters was set last.
                hasStamps.set(oi.get() > 0)
            }
        })
    }
    var hasStamps = ObservableBoolean(false)
    /**
     * Initialized while stampCount is still 0, so it starts as an empty string.
     */
    var stampSummaryText = NonNullObservableField(
        if (stampCount.get() > 0)
            LocalizationHelper.getQuantityString(
                R.plurals.my_cart_all_stamp_amount_label,
                stampCount.get()
            )
        else ""
    )
    val publisherStampCount: ObservableInt = ObservableInt(0).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(mainPropertyChanged: Observable?, propId: Int) {
                val oi = mainPropertyChanged as ObservableInt

                publisherStampLabel.set(
                    LocalizationHelper.getQuantityString(
                        R.plurals.my_cart_publisher_stamp_label,
                        oi.get(),
                        oi.get()
                    )
                )

                // Mirrors the stampCount callback, adding stampCount to this counter for the
                // summary.
                if (oi.get() > 0)
                    stampSummaryText.set(
                        LocalizationHelper.getQuantityString(
                            R.plurals.my_cart_all_stamp_amount_label,
                            oi.get() + stampCount.get(),
                            oi.get() + stampCount.get()
                        )
                    )
                else stampSummaryText.set("")

                hasStamps.set(oi.get() > 0)
            }
        })
    }
    val publisherStampText = NonNullObservableField("??")
    val totalItemCount = ObservableInt(0).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(mainPropertyChanged: Observable?, propId: Int) {
                val oi = mainPropertyChanged as ObservableInt

                // The count is passed through DateFormatter.format and inserted into the total
                // price label.
                totalPriceText.set(
                    LocalizationHelper.getString(
                        R.string.my_cart_total_price_label,
                        DateFormatter.format(oi.get())
                    )
                )

                // hasItems is true only for positive counts.
                hasItems.set(oi.get() > 0)
            }
        })
    }
    val hasItems = ObservableBoolean(false)
    val totalPriceText = NonNullObservableField(LocalizationHelper.getString(R.string.my_cart_total_price_label, 0))
    val stampLabel = NonNullObservableField(LocalizationHelper.getQuantityString(R.plurals.my_cart_stamp_label, 0, 0))
    val publisherStampLabel = NonNullObservableField(LocalizationHelper.getQuantityString(R.plurals.my_cart_publisher_stamp_label, 0, 0))
    val checkoutButtonText = NonNullObservableField(StringResources.getString(R.string.my_cart_checkout_button_label))

    /**
     * Plain mutable lists that are not observed, so changing them does not notify bindings.
     */
    var items: MutableList<IBaseAdapterItemWithDiffCallback> = arrayListOf()
    var cartItems: MutableList<BookListItem> = arrayListOf()
    var stampDetails: MutableList<StampBenefitItem> = arrayListOf()
    var footerItems: MutableList<IBaseAdapterItemWithDiffCallback> = arrayListOf()

    /**
     * Checkout starts enabled, and loading starts off.
     */
    var checkoutEnabled = ObservableBoolean(true)

    var loading = ObservableBoolean(false)
}
