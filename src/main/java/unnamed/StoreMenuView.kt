/*
 * Contract that a store screen implements so its presenter can drive it. It covers messages,
 * toasts, errors and confirmations, progress and refresh state, lists of cart, price, promotion
 * and stamp items, navigation, dialogs and showing a book. It extends SelectableItem.
 */
package unnamed

import android.view.View
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface StoreMenuView : SelectableItem {
    fun showMessage(message: String)
    fun showNotice(favoriteStatusMessageRes: Int, message: String)
    fun refreshView()
    fun showProgress(position: Int, length: Int)
    fun setRefreshing(refreshing: Boolean)
    fun showCartItems(storeItems: List<IBaseAdapterItemWithDiffCallback>)
    fun showPriceItems(priceItems: List<IBaseAdapterItemWithDiffCallback>, minusPoint: Double, pointUsageListener: () -> Unit)
    fun showPromotionItems(promoItems: List<BookListItem>)
    fun setAnchorView(anchorView: View?)
    fun navigateTo(action: Int)
    fun showToast(message: Int)
    fun showError(message: Int)
    fun showDialog(page: Int)
    fun showBook(book: Book2)
    fun showConfirmation(buttonId: Int, message: String)
    /**
     * The stamp benefit list may be null, and it is passed along with the id of the user it
     * belongs to.
     */
    fun showStampBenefits(stampBenefit: List<UserCheckStampBenefitAmountByBookIdList.StampByBook>?, userId: String)
    fun showStamps(items: List<StampBenefitItem>)
}
