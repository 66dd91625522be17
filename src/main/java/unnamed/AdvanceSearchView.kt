/*
 * Declares the callbacks an advanced-search screen implements so presentation logic can drive it.
 * They cover loading, retry, empty and content states, dialogs, prompts and tooltips, list
 * refreshes and navigation to sub-settings. The interface also extends IConnectingWifiDialog.
 */
package unnamed

import android.view.View
import com.belroto.meb.view.IConnectingWifiDialog

interface AdvanceSearchView : IConnectingWifiDialog {
  fun hideKeyboard()

  fun scrollToTop()

  fun finishPage()

  fun refreshAdapter()

  fun bindItemView(view: View, item: SettingOption, settingStatus: SettingMenu)

  fun navigateToSubSetting(settingMenu: SettingMenu)

  fun resetFilters()

  fun showLoading()

  fun hideLoading()

  fun updateFilter(isChecked: Boolean, item: SettingOptionSwitchItemViewModel)

  fun disableInput()

  fun notifyDataChanged()

  fun showPrompt(title: String?, message: String?)

  fun showNoNetwork()

  fun clearSelection()

  fun showTooltip(textView: View, text: String)

  fun showSuccess()

  fun showEmptyState()

  /**
   * Both flags default to false, so a bare notifyItem() call passes false, false.
   */
  fun notifyItem(ok: Boolean = false, b: Boolean = false)

  fun dismissDialog()

  fun scrollToBottom()

  fun showAlertMessage(message: String)

  fun hideEmptyState()

  fun showNetworkError()

  fun setTitle(stringResource: String)

  fun clearResults()

  fun dismiss()

  fun showRetry()

  fun hideRetry()

  fun hideProgressBar()

  fun closeDialog()

  fun refreshList()

  fun setLoadingVisible(visible: Boolean)

  fun showContent()

  /**
   * hasData is the only member here that returns a value, so callers can query the view as well as
   * instruct it.
   */
  fun hasData(): Boolean

  fun showAnchorView(anchorView: View)

  fun showConfirmDialog(title: String, message: String?, confirmButtonText: String?)

  fun showMessage(message: CharSequence?, title: String?, isCancelable: Boolean, shouldFinishPage: Boolean)
}
