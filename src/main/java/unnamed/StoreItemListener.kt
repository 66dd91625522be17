/*
 * Callbacks for taps, buy clicks and hide requests on store items.
 */
package unnamed

interface StoreItemListener {
    fun onTap(item: BuyAllSeriesItemViewModel)
    fun onBuyButtonClicked(viewModel: BuyAllViewModel)
    fun onHide(viewModel: BuyAllViewModel)
}
