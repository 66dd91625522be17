/*
 * View contract for a setting-shortcut screen that also reports selectability. Callers move it
 * through progress, error, retry and content states, and use it to show items, dialogs, a book and
 * anchored popups.
 */
package unnamed

import android.view.View

interface ISettingShortcutView: SelectableItem {
    fun showMessage(message: String?)
    fun showTitle(title: String)
    fun showProgress()
    fun showError()
    fun showRetry()
    fun showAnchor(anchorView: View)
    fun showItems(items: List<SelectCategoryItem>)
    fun showContent()
    fun hideContent()
    fun showDialog(item: ColorShortcutItem)
    fun showBook(book: StoreSettingShortcutItem)
    fun showPopup(anchorView: View, model: StoreSettingShortcutItem, toNewSetting: Boolean)
    fun hideLoading()
}
