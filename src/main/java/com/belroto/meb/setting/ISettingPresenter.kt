/*
 * Defines the full contract of a settings presenter: it builds the rows a settings view shows and
 * reacts to row taps, switch toggles, popup choices and account actions. It merges the smaller
 * option listener interfaces, so one object both supplies the choices for each option dialog and
 * receives the pick. Implementations can be stacked: an outer presenter may delegate the whole
 * interface to an inner one and override only row building and tap routing.
 */
package com.belroto.meb.setting

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.belroto.meb.facebook.IMyFacebookManagerListener
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.kyleduo.switchbutton.SwitchButton
import unnamed.SettingMenuItem
import unnamed.SettingOption
import unnamed.SettingOptionItem
import unnamed.SettingOptionWithIconItem
import unnamed.SettingOptionSwitchItemViewModel
import unnamed.ValueProducer

interface ISettingPresenter :
    ISettingChangeExternalStorageListener,
    ISettingChangeLanguageListener,
    ISettingSortBookSeriesListener,
    ISettingSortMyShelfListener,
    ISettingHeaderPresenter,
    IMyFacebookManagerListener,
    ISettingRefreshPageCounterListener,
    ISettingPreferredReadingFormatListener,
    ISettingMobileNetworkListener {
    fun onClickSettingOption(item: SettingOptionItem, view: View)

    fun refresh()
    fun buildSettingItems(): List<IBaseAdapterItemWithDiffCallback>
    /**
     * Turns a list of menu entries into adapter rows; the list may be null, and the result in that
     * case is up to the implementation.
     */
    fun buildItems(settingTypes: List<SettingMenuItem>?): List<IBaseAdapterItemWithDiffCallback>
    /**
     * switch defaults to null, so a caller without the switch widget can still report the toggle.
     */
    fun onClickSettingOptionWithSwitch(item: SettingOptionSwitchItemViewModel, switch: SwitchButton? = null)
    fun onClickSetDownloadManager()
    fun onClickAppVersion()
    fun onClickNotificationSetting()
    fun onClickScanner()
    fun onClickEpubLightMode()
    fun onClickSetVerticalScrollReader()
    fun onClickSetInvertBackgroundColorPDF()

    fun onClickRefreshBookThumbnails()

    fun onClickShowEpubPageNumber()

    fun onClickSetShowHorizontalRedLinePDF()

    fun onClickLockScreenPassword()

    fun onClickChangePageByVolume()
    fun onClickDialogSettingOption(item: SettingOption, mainSettingOptions: SettingMenuItem)
    fun onClickSettingOptionInfo(item: SettingOptionSwitchItemViewModel, view: ImageView)
    fun onClickSettingOptionWithSwitchImg(item: SettingOptionSwitchItemViewModel)
    fun onClickSettingOptionWithIcon(item: SettingOptionWithIconItem)
    fun onClickSettingOptionShowPopupDialog(
        view: View,
        item: SettingOption?,
        mainSettingOptions: SettingMenuItem
    )

    fun onClickSettingOptionShowPopupDialogInfo(view: View, messageInfo: String)

    fun onClickSyncMyShelf()

    fun onClickSyncAllShelfStatus()

    /**
     * uri and context may both be null; onSuccess is a ValueProducer<Unit> callback.
     */
    fun uploadProfileImage(uri: Uri?, context: Context?, onSuccess: ValueProducer<Unit>)

    fun onClickChangePassword()

    fun onClickEditProfile()

    fun onClickSyncReadingPage()

    fun loginWithApple(appleIdToken: String, appleCode: String)

    fun onClickConnectWithFacebook()
    fun onClickConnectWithApple()

    fun onClickConnectWithLine()

    fun onClickRegister()

    fun onClickLogin()

    fun onClickLogout()
    fun onClickContactUs()
    fun onClickMyOrderHistory()
    fun onClickMyBuffet()
    fun onClickMyDevice()
    fun onClickMyPrivilege()

    fun onClickMyMebCoin()
    fun onClickMyTheOne()
    fun onClickMyMebStamp()
    fun onClickMySubscription()
}
