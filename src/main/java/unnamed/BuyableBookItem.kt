package unnamed

import androidx.databinding.ObservableBoolean

interface BuyableBookItem {
    val presenter: ViewState3?
    fun detach()

    /** The state of the item's buy/open button; the cells that show one keep their own. */
    val buttonState: ViewState3 get() = ViewState3.Empty
    /** What the buy button does in that state. */
    fun getBuyButtonState(): BuyButtonState = buttonState.toBuyButtonState()
    /** Re-reads the button state (after a purchase, a download or a sync). */
    fun refreshState() {}
    fun refreshButton() = refreshState()
    fun checkOwnership() = refreshState()
    fun refresh() = refreshState()
    /** Told that the item's book was added to the shelf (e.g. redeemed from a bundle). */
    fun onBookAdded() = refreshState()

    /**
     * The detail page's buy and sample row (fragment_book_detail_root_layout) reads these: the
     * buy label, and loading with the sample disabled while the state refreshes.
     */
    val subtitle: ObservableValue<String> get() = ObservableValue()
    fun isLoading(): ObservableBoolean = ObservableBoolean(buttonState == ViewState3.Refreshing)
    fun isEmpty(): ObservableBoolean = ObservableBoolean(false)
    fun isRetryVisible(): ObservableBoolean = ObservableBoolean(false)
    fun isSampleEnabled(): ObservableBoolean = ObservableBoolean(buttonState != ViewState3.Refreshing)
}
