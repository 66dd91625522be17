/*
 * Declares the view for editing follows: pages of diff-capable items, error messages, and the
 * loading and empty states a presenter switches.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface IEditMyFollowView {
    fun showItems(itemsPage: List<IBaseAdapterItemWithDiffCallback>)
    fun showError(message: String)
    fun clearViewState()
    fun showLoading()
    fun hideEmptyItem()
    fun hideLoading()
    fun showEmptyItem()
}
