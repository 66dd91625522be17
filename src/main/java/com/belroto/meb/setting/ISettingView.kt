/*
 * Lists what the settings presenter asks of its screen: network checks, row refreshes, dialogs and
 * tooltips, and the pages it opens. The presenter holds one implementation and calls it from click
 * handlers, and also from inside the blocks it passes to CoroutineLauncher.launch.
 */
package com.belroto.meb.setting

import android.view.View
import unnamed.SettingMenuItem
import unnamed.SettingOption
import unnamed.SettingOptionSwitchItemViewModel

/**
 * The settings screen as its presenter sees it: the list of setting rows, the dialogs and
 * messages it shows, and the pages it opens.
 */
interface ISettingView {
    val enabledFlag: Boolean
    fun clearResults()
    /**
     * For rows that use the internet on E-ink, the presenter passes null as mm and the row's
     * action as connectedTask.
     */
    fun handleEinkActionRequirementWiFi(mm: (() -> Unit)?, connectedTask: () -> Unit)
    fun navigateToSubSetting(vi: SettingMenuItem)
    fun setTitle(name: String)
    fun scrollToTop()
    fun getFacebook()
    fun navigateToEditProfile()
    fun navigateToChangePassword()
    /**
     * The presenter passes the user token, or an empty string when there is none, then
     * WebViewClientActivity.business_id and the cached user's customerMobileId.
     */
    fun navigateToBusinessAccount(token: String, businessId: String, extra: String?)
    fun navigateToSignIn()
    /**
     * When this is false, the presenter shows an alert instead of starting server work.
     */
    fun isNetworkAvailable(): Boolean
    fun onInvalidToken()
    fun refreshList()
    fun navigateToAppInfo()
    fun navigateToOrderHistory()
    fun navigateToScanner()
    fun logOut(isForced: Boolean)
    fun showRetry()
    fun showEmptyState()
    fun hideEmptyState()
    fun matchWithAppleAccount()
    fun hideRetry()

    /**
     * full rebuilds every row; liteRefresh only rebinds the rows already shown.
     */
    fun refreshItems(full: Boolean = false, liteRefresh: Boolean = false)
    fun showPrompt(title: String?, description: String)
    /**
     * Gets the switch row's new state, with a null state counted as off.
     */
    fun moveBookFileToStorage(enabled: Boolean, item: SettingOptionSwitchItemViewModel)
    fun showAlertMessage(description: String)
    /**
     * The presenter calls this with cancelable true and showProgress false before Facebook
     * matching, then closes it with dismiss.
     */
    fun showMessage(title: CharSequence, message: String, cancelable: Boolean, showProgress: Boolean)
    fun showNoNetwork()
    fun hideLoading()
    fun dismiss()
    fun showAnchorView(anchorView: View)
    fun showRequestDeleteDatabaseDialog()
    fun refreshThumbnails()
    fun showTooltip(anchorView: View, messageInfo: String)
    fun showNetworkError()
    fun bindItemView(view: View, item: SettingOption?, mainSettingOptions: SettingMenuItem)
    fun disableInput()
    fun handleLogoutClick()
    fun onClickXmenuButton()
    fun navigateToFinishedActivity()
    fun handleNavigationUri(navigationUri: String)
}
