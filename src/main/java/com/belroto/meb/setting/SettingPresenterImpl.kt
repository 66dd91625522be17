/*
 * Turns the settings manager's layout and the cached user into the list of setting rows, then
 * handles the taps those rows send back. buildItem picks each row's kind: a setting with a switch
 * value gets a switch row, a setting with a current option gets a pick-one row, the three
 * linked-account settings get icon rows, and any other setting gets a plain row. Taps on plain and
 * icon rows pass through runOnline before dispatch. Switch taps save the setting and then the
 * row's switchState. Dialog picks save the choice and ask the view to refresh.
 */
package com.belroto.meb.setting

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.belroto.meb.R
import com.belroto.meb.WebViewClientActivity
import com.belroto.meb.pinlock.AppLockActivity
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.kyleduo.switchbutton.SwitchButton
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.AppEventBus
import unnamed.AppVersionItem
import unnamed.ChangeLanguageOption
import unnamed.ContactUsSettingItem
import unnamed.CoroutineLauncher
import unnamed.DisplayUtils
import unnamed.GlobalState
import unnamed.LocalizationHelper
import unnamed.LoginWithFacebook
import unnamed.MobileNetworkOption
import unnamed.PreferredReadingFormat
import unnamed.RefreshInterval
import unnamed.ServiceLocator
import unnamed.SettingMenuItem
import unnamed.SettingOption
import unnamed.SettingOptionItem
import unnamed.SettingOptionWithIconItem
import unnamed.SettingOptionSwitchItemViewModel
import unnamed.SettingTitleItem
import unnamed.SortMode
import unnamed.SortOrder
import unnamed.UserHeaderAdapterItem
import unnamed.ValueProducer

/**
 * The settings screen's presenter: builds the rows from the settings manager's layout for the
 * current user (account, then the titled groups, contact us and the app version), saves each
 * option as it is picked or switched, and sends the account rows to their pages. Rows that need
 * the server are refused offline; on E-ink they wait for Wi-Fi instead.
 */
class SettingPresenterImpl(private val view: ISettingView) : ISettingPresenter {

    /**
     * These are getters, so each use looks up ServiceLocator again instead of keeping the objects
     * from construction.
     */
    private val settings get() = ServiceLocator.settingManager
    private val account get() = ServiceLocator.getAccountManager()

    override fun buildSettingItems(): List<IBaseAdapterItemWithDiffCallback> {
        val layout = settings.uiLayout
        val items = ArrayList<IBaseAdapterItemWithDiffCallback>()
        val user = account.getUserCache()
        // The header row needs both a cached user and a logged-in account; having only one of them
        // shows no header.
        if (user != null && account.isLoggedIn()) {
            items.add(
                UserHeaderAdapterItem(
                    user.userName.orEmpty(),
                    user.displayName.orEmpty(),
                    account.getCurrentUserProfileImageUrl(false),
                    AppConfig.isAskApp
                )
            )
        }
        // The account group comes first and gets no title row.
        items.addAll(buildItems(layout.accountList.settingMenus))
        // The titled groups keep this fixed order, and a group with no settings adds no title
        // either.
        listOf(
            SettingMenuItem.MY_PROFILE_TITLE_MENU to layout.profileList,
            SettingMenuItem.READER_TITLE_MENU to layout.readerList,
            SettingMenuItem.MY_SHELF_TITLE_MENU to layout.myshelfList,
            SettingMenuItem.ADVANCE_TITLE_MENU to layout.advanceList,
            SettingMenuItem.GENERAL_TITLE_MENU to layout.generalList
        ).forEach { (title, group) ->
            if (group.settingMenus.isNotEmpty()) {
                // The title is localized when the list is built, so a language change needs a full
                // rebuild to show the new text.
                items.add(SettingTitleItem(LocalizationHelper.getLocalizedString(title.stringId)))
                items.addAll(buildItems(group.settingMenus))
            }
        }
        // The contact and version rows come last whatever the login state.
        items.add(ContactUsSettingItem())
        items.add(AppVersionItem())
        return items
    }

    /**
     * A null list gives no rows.
     */
    override fun buildItems(settingTypes: List<SettingMenuItem>?): List<IBaseAdapterItemWithDiffCallback> =
        settingTypes.orEmpty().map { buildItem(it) }

    private fun buildItem(type: SettingMenuItem): IBaseAdapterItemWithDiffCallback {
        // Checked in this order: a switch value first, then a current option, then the
        // linked-account icon rows, then a plain row.
        switchValue(type)?.let { return SettingOptionSwitchItemViewModel(defaultOn = it, settingType = type) }
        // The row keeps the option itself as parentItem, so a tap can open the pick-one dialog
        // with the current choice.
        currentOption(type)?.let { return SettingOptionItem(label = it.toString(), parentItem = it, settingType = type) }
        val user = account.getUserCache()
        return when (type) {
            // Compared with == true so that a missing user shows the account as not linked.
            SettingMenuItem.CONNECT_WITH_FACEBOOK -> linkedRow(type, user?.isFacebookLinked == true)
            SettingMenuItem.CONNECT_WITH_LINE -> linkedRow(type, user?.isLineMatched == true)
            SettingMenuItem.CONNECT_WITH_APPLE -> linkedRow(type, user?.isAppleMatched == true)
            else -> SettingOptionItem(settingType = type)
        }
    }

    /**
     * The same drawable is used whether linked or not; the linked flag is passed beside it.
     */
    private fun linkedRow(type: SettingMenuItem, linked: Boolean) =
        SettingOptionWithIconItem(DisplayUtils.getDrawable(R.drawable.eink_switch_on), linked, type)

    /** The value a switch row shows, or null when the row is no switch. */
    private fun switchValue(type: SettingMenuItem): Boolean? = when (type) {
        // Inverted: the row shows vertical scrolling while the stored flag is about horizontal
        // scrolling, and onClickSettingOptionWithSwitch inverts it again when saving.
        SettingMenuItem.VERTICAL_SCROLL_READER -> !settings.isUseHorizontalScrollReader
        SettingMenuItem.CHANGE_PAGE_BY_VOLUME -> settings.isChangePageByVolume
        SettingMenuItem.INVERT_BACKGROUND_COLOR_PDF -> settings.isPdfInvertBackground
        SettingMenuItem.SHOW_EPUB_PAGE_NUMBER -> settings.isShowPageNumberEpub
        SettingMenuItem.SHOW_PDF_HORIZONTAL_RED_LINE -> settings.isShowHorizontalRedLinePdf
        SettingMenuItem.SYNC_READING_PAGE -> settings.isSyncReadingPageEnabled
        SettingMenuItem.SYNC_ALL_SHELF_STATUS -> settings.isSyncAllShelfStatus
        SettingMenuItem.DOWNLOAD_MANAGER -> settings.isUseAndroidDownloadManager
        SettingMenuItem.MOVE_TO_EXTERNAL_STORAGE -> settings.isNonDefaultUser
        // The PIN state comes from AppLockActivity and not from the settings manager.
        SettingMenuItem.LOCK_SCREEN_PASSWORD -> AppLockActivity.isPinSet(GlobalState.getAppContext())
        else -> null
    }

    /** The option a pick-one row shows, or null when the row has no options. */
    private fun currentOption(type: SettingMenuItem): SettingOption? = when (type) {
        SettingMenuItem.SORT_MYSHELF_BY -> SettingOption.SortOption.fromSortMode(settings.getSortBy())
        // A null series sort shows as SAME_AS_SHELF.
        SettingMenuItem.SORT_BOOK_SERIES -> SettingOption.SortOrderOption.fromSortOrder(settings.getSeriesSort() ?: SortOrder.SAME_AS_SHELF)
        // Any current language other than English shows as Thai.
        SettingMenuItem.CHANGE_LANGUAGE -> SettingOption.LanguageOption.fromLanguage(
            if (LocalizationHelper.currentLanguage() == LocalizationHelper.LANGUAGE_ENGLISH) ChangeLanguageOption.CHANGE_LANGUAGE_ENG
            else ChangeLanguageOption.CHANGE_LANGUAGE_THAI
        )
        SettingMenuItem.PREFERRED_READING_FORMAT -> SettingOption.ReadingFormatOption.fromReadingFormat(
            PreferredReadingFormat.fromValue(settings.getPreferredReadingFormat())
        )
        SettingMenuItem.REFRESH_EINK_SCREEN_PDF -> SettingOption.RefreshOption.fromRefreshPageOption(RefreshInterval.fromValue(settings.getRefreshPdfPage()))
        SettingMenuItem.REFRESH_EINK_SCREEN_EPUB -> SettingOption.RefreshOption.fromRefreshPageOption(RefreshInterval.fromValue(settings.getRefreshEpubPage()))
        // With no user, or no saved option, the row falls back to ASK_IF_OVER_50_MB's value.
        SettingMenuItem.DOWNLOAD_WITH_MOBILE_NETWORK -> SettingOption.DownloadOption.fromDownloadPolicy(
            MobileNetworkOption.fromValue(account.getUserCache()?.mobileNetworkOption ?: MobileNetworkOption.ASK_IF_OVER_50_MB.value)
        )
        else -> null
    }

    /**
     * A row that needs the server runs only online; on E-ink the view first brings up Wi-Fi.
     */
    private fun runOnline(type: SettingMenuItem, action: () -> Unit) {
        // A row that needs no internet runs at once, even offline. On E-ink the view gets the
        // action without isNetworkAvailable being checked. Elsewhere the action runs only with a
        // network, and otherwise the NO_INTERNET alert shows.
        when {
            !type.isUseInternet -> action()
            AppConfig.isEink -> view.handleEinkActionRequirementWiFi(null, action)
            view.isNetworkAvailable() -> action()
            else -> view.showAlertMessage(NO_INTERNET)
        }
    }

    override fun onClickSettingOption(item: SettingOptionItem, view: View) {
        val type = item.settingType
        // The whole dispatch is gated, so even pick-one rows that use the internet wait for a
        // network.
        runOnline(type) {
            // Types not listed fall through to the pick-one dialog, which opens only when the type
            // has a current option; any other type does nothing.
            when (type) {
                SettingMenuItem.SYNC_MY_SHELF -> onClickSyncMyShelf()
                SettingMenuItem.MY_SUBSCRIPTION -> onClickMySubscription()
                SettingMenuItem.MY_PRIVILEGE -> onClickMyPrivilege()
                SettingMenuItem.MY_ORDER_HISTORY -> onClickMyOrderHistory()
                SettingMenuItem.MY_DEVICES -> onClickMyDevice()
                SettingMenuItem.MY_THE_ONE -> onClickMyTheOne()
                SettingMenuItem.MY_MEB_COIN -> onClickMyMebCoin()
                SettingMenuItem.MY_MEB_STAMP -> onClickMyMebStamp()
                SettingMenuItem.SCANNER -> onClickScanner()
                SettingMenuItem.REFRESH_BOOK_THUMBNAILS -> onClickRefreshBookThumbnails()
                SettingMenuItem.EDIT_PROFILE -> onClickEditProfile()
                SettingMenuItem.CHANGE_PASSWORD -> onClickChangePassword()
                SettingMenuItem.LOGOUT -> onClickLogout()
                SettingMenuItem.LOGIN -> onClickLogin()
                SettingMenuItem.REGISTER -> onClickRegister()
                SettingMenuItem.CONTACT_US -> onClickContactUs()
                SettingMenuItem.NOTIFICATION -> onClickNotificationSetting()
                SettingMenuItem.CONNECT_WITH_FACEBOOK -> onClickConnectWithFacebook()
                SettingMenuItem.CONNECT_WITH_LINE -> onClickConnectWithLine()
                SettingMenuItem.CONNECT_WITH_APPLE -> onClickConnectWithApple()
                else -> if (currentOption(type) != null) onClickSettingOptionShowPopupDialog(view, item.parentItem, type)
            }
        }
    }

    override fun onClickSettingOptionWithIcon(item: SettingOptionWithIconItem) {
        runOnline(item.settingType) {
            // Only the three linked-account types act; every other type is ignored after the
            // network gate.
            when (item.settingType) {
                SettingMenuItem.CONNECT_WITH_FACEBOOK -> onClickConnectWithFacebook()
                SettingMenuItem.CONNECT_WITH_LINE -> onClickConnectWithLine()
                SettingMenuItem.CONNECT_WITH_APPLE -> onClickConnectWithApple()
                else -> {}
            }
        }
    }

    override fun onClickSettingOptionWithSwitch(item: SettingOptionSwitchItemViewModel, switch: SwitchButton?) {
        // Taken from the widget when one is given, since the tap has already toggled it. Otherwise
        // the stored switchState is flipped, with null counted as off: null becomes on and true
        // becomes off.
        val on = switch?.isChecked ?: (item.switchState.get() != true)
        when (item.settingType) {
            SettingMenuItem.VERTICAL_SCROLL_READER -> settings.setUseHorizontalScrollReader(!on)
            SettingMenuItem.CHANGE_PAGE_BY_VOLUME -> settings.setChangePageByVolume(on)
            SettingMenuItem.INVERT_BACKGROUND_COLOR_PDF -> settings.setPdfInvertBackground(on)
            SettingMenuItem.SHOW_EPUB_PAGE_NUMBER -> settings.setShowPageNumberEpub(on)
            SettingMenuItem.SHOW_PDF_HORIZONTAL_RED_LINE -> settings.setShowHorizontalRedLinePdf(on)
            SettingMenuItem.SYNC_READING_PAGE -> settings.setSyncReadingPageEnabled(on)
            SettingMenuItem.SYNC_ALL_SHELF_STATUS -> settings.setUseSyncAllShelfStatus(on)
            SettingMenuItem.DOWNLOAD_MANAGER -> settings.setUseAndroidDownloadManager(on)
            // The state is set before the call because onClickMoveToSdCardStorage reads it from
            // the item; nothing is saved here.
            SettingMenuItem.MOVE_TO_EXTERNAL_STORAGE -> {
                item.switchState.set(on)
                onClickMoveToSdCardStorage(item)
                return
            }
            SettingMenuItem.LOCK_SCREEN_PASSWORD -> {
                // The PIN screen decides; the row is rebuilt when the fragment resumes.
                onClickLockScreenPassword()
                return
            }
            else -> return
        }
        // Reached only by the eight settings saved above, so the row's state follows the value
        // just stored.
        item.switchState.set(on)
    }

    /**
     * A tap on the image comes without a widget, so the new state is found by flipping
     * switchState.
     */
    override fun onClickSettingOptionWithSwitchImg(item: SettingOptionSwitchItemViewModel) =
        onClickSettingOptionWithSwitch(item, null)

    override fun onClickSettingOptionInfo(item: SettingOptionSwitchItemViewModel, view: ImageView) =
        this.view.showTooltip(view, item.label)

    override fun onClickSettingOptionShowPopupDialog(view: View, item: SettingOption?, mainSettingOptions: SettingMenuItem) =
        this.view.bindItemView(view, item, mainSettingOptions)

    override fun onClickSettingOptionShowPopupDialogInfo(view: View, messageInfo: String) =
        this.view.showTooltip(view, messageInfo)

    /**
     * Each option kind goes to its own saver. Refresh options also need the row type, to tell the
     * PDF row from the EPUB row.
     */
    override fun onClickDialogSettingOption(item: SettingOption, mainSettingOptions: SettingMenuItem) {
        when (item) {
            is SettingOption.SortOption -> onClickSelectSortShelf(item)
            is SettingOption.SortOrderOption -> onClickSelectSortBookSeries(item)
            is SettingOption.LanguageOption -> onClickSelectLanguage(item)
            is SettingOption.ReadingFormatOption -> onClickSetPreferredReadingFormat(item)
            is SettingOption.RefreshOption -> onClickSetRefreshPageCount(item, mainSettingOptions)
            is SettingOption.DownloadOption -> onClickSetMobileNetwork(item)
        }
    }

    override fun getSortShelfOptions(): List<SettingOption> = SortMode.values().map { SettingOption.SortOption.fromSortMode(it) }

    override fun onClickSelectSortShelf(sortMode: SettingOption) {
        // An option of the wrong kind is ignored without a message; the other savers behave the
        // same.
        val option = sortMode as? SettingOption.SortOption ?: return
        settings.setSortBy(option.sortMode)
        view.refreshItems(liteRefresh = true)
    }

    override fun getSortBookSeriesOptions(): List<SettingOption> = SortOrder.values().map { SettingOption.SortOrderOption.fromSortOrder(it) }

    override fun onClickSelectSortBookSeries(sortMode: SettingOption) {
        val option = sortMode as? SettingOption.SortOrderOption ?: return
        settings.setSeriesSort(option.sortOrder)
        view.refreshItems(liteRefresh = true)
    }

    override fun getLanguageOptions(): List<SettingOption> = ChangeLanguageOption.values().map { SettingOption.LanguageOption.fromLanguage(it) }

    /**
     * The language is saved with the user and applied at once; every row is rebuilt in it.
     */
    override fun onClickSelectLanguage(languageSelect: SettingOption) {
        val option = languageSelect as? SettingOption.LanguageOption ?: return
        // Any option other than English is saved as Thai.
        val mode = if (option.language == ChangeLanguageOption.CHANGE_LANGUAGE_ENG) LocalizationHelper.LANGUAGE_ENGLISH else LocalizationHelper.LANGUAGE_THAI
        settings.setLanguageMode(mode)
        // The event is posted before the full rebuild, so the rows are built again with the new
        // language.
        AppEventBus.post(SettingMenuChangedEvent())
        view.refreshItems(full = true)
    }

    override fun getReadingFormatOptions(): List<SettingOption> =
        PreferredReadingFormat.values().map { SettingOption.ReadingFormatOption.fromReadingFormat(it) }

    override fun onClickSetPreferredReadingFormat(preferredReadingFormatType: SettingOption) {
        val option = preferredReadingFormatType as? SettingOption.ReadingFormatOption ?: return
        settings.setPreferredReadingFormat(option.readingFormat.value)
        view.refreshItems(liteRefresh = true)
    }

    override fun getRefreshPageCountOptions(): List<SettingOption> =
        RefreshInterval.values().map { SettingOption.RefreshOption.fromRefreshPageOption(it) }

    override fun onClickSetRefreshPageCount(item: SettingOption, refreshScreenType: SettingMenuItem) {
        val option = item as? SettingOption.RefreshOption ?: return
        // The second argument is true only for the PDF row, so the EPUB row always passes false.
        settings.setRefreshPage(option.refreshPageOption.value, refreshScreenType == SettingMenuItem.REFRESH_EINK_SCREEN_PDF)
        view.refreshItems(liteRefresh = true)
    }

    override fun getMobileNetworkOptions(): List<SettingOption> =
        MobileNetworkOption.values().map { SettingOption.DownloadOption.fromDownloadPolicy(it) }

    override fun onClickSetMobileNetwork(MobileNetworkType: SettingOption) {
        val option = MobileNetworkType as? SettingOption.DownloadOption ?: return
        // The policy's value is passed with null as the first argument.
        settings.setMobileNetworkIgnored(null, option.downloadPolicy.value)
        view.refreshItems(liteRefresh = true)
    }

    /**
     * The switch's current state is passed on, with null counted as off.
     */
    override fun onClickMoveToSdCardStorage(item: SettingOptionSwitchItemViewModel) =
        view.moveBookFileToStorage(item.switchState.get() == true, item)

    override fun refresh() {
        // Confirmed from the app version row: the local data goes and the app closes.
        account.clearUserData()
        view.navigateToFinishedActivity()
    }

    override fun onClickSetDownloadManager() {
        // Flips whatever is stored now instead of reading a row's state.
        settings.setUseAndroidDownloadManager(!settings.isUseAndroidDownloadManager)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickAppVersion() = view.showRequestDeleteDatabaseDialog()
    override fun onClickNotificationSetting() = view.clearResults()

    override fun onClickScanner() = view.navigateToScanner()

    override fun onClickEpubLightMode() {
        // Passes false when hintDrawerMode is 1 and true for any other mode.
        settings.setShowHintDrawerEnable(settings.hintDrawerMode != 1)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickSetVerticalScrollReader() {
        settings.setUseHorizontalScrollReader(!settings.isUseHorizontalScrollReader)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickSetInvertBackgroundColorPDF() {
        settings.setPdfInvertBackground(!settings.isPdfInvertBackground)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickRefreshBookThumbnails() = view.refreshThumbnails()

    override fun onClickShowEpubPageNumber() {
        settings.setShowPageNumberEpub(!settings.isShowPageNumberEpub)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickSetShowHorizontalRedLinePDF() {
        settings.setShowHorizontalRedLinePdf(!settings.isShowHorizontalRedLinePdf)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickLockScreenPassword() = view.refreshList()

    override fun onClickChangePageByVolume() {
        settings.setChangePageByVolume(!settings.isChangePageByVolume)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickSyncMyShelf() = view.showRetry()

    override fun onClickSyncAllShelfStatus() {
        settings.setUseSyncAllShelfStatus(!settings.isSyncAllShelfStatus)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickSyncReadingPage() {
        settings.setSyncReadingPageEnabled(!settings.isSyncReadingPageEnabled)
        view.refreshItems(liteRefresh = true)
    }

    override fun onClickEditImageProfile(view: View) = this.view.showAnchorView(view)

    /**
     * The picked and cropped picture goes up as the user's profile picture
     * (Users.userEditProfilePicture); the header is refreshed once the server has it.
     */
    override fun uploadProfileImage(uri: Uri?, context: Context?, onSuccess: ValueProducer<Unit>) {
        // A null uri is dropped without a message; when offline, the alert shows and no upload
        // starts.
        if (uri == null) return
        if (!view.isNetworkAvailable()) {
            view.showAlertMessage(NO_INTERNET)
            return
        }
        // On success ProfileChangedEvent is posted before onSuccess runs; on failure only the
        // alert shows and onSuccess is not called.
        CoroutineLauncher.launch {
            val result = account.uploadProfilePicture(uri)
            if (result.isSuccess) {
                AppEventBus.post(ProfileChangedEvent())
                onSuccess()
            } else {
                view.showAlertMessage(LocalizationHelper.getLocalizedString(R.string.cannot_connect_server))
            }
        }
    }

    override fun onClickChangePassword() = view.navigateToChangePassword()
    override fun onClickEditProfile() = view.navigateToEditProfile()

    /**
     * Links the signed-in account to the Apple account that signed in (Apple.userMatchUserToApple).
     */
    override fun loginWithApple(appleIdToken: String, appleCode: String) {
        CoroutineLauncher.launch {
            val result = account.matchAppleAccount(appleIdToken, appleCode)
            // The waiting message is closed whatever the result, before success or failure is
            // shown.
            view.dismiss()
            if (result.isSuccess) {
                view.refreshItems(liteRefresh = true)
                view.showPrompt("Apple Matching", "Matching Bookly account with Apple succeeded.")
            } else {
                view.showAlertMessage("Apple Matching Failed")
            }
        }
    }

    override fun onClickConnectWithFacebook() {
        // The message can be cancelled and shows no progress indicator; each Facebook callback
        // below closes it with dismiss.
        view.showMessage("Facebook Matching", "Matching Bookly account with Facebook...Please wait.", true, false)
        view.getFacebook()
    }

    override fun onClickConnectWithApple() = view.matchWithAppleAccount()
    override fun onClickConnectWithLine() = view.hideEmptyState()
    override fun onClickRegister() = view.navigateToSignIn()
    override fun onClickLogin() = view.navigateToSignIn()

    /**
     * With a PIN lock set, the PIN is asked first and the logout follows once it is given.
     */
    override fun onClickLogout() {
        // With a PIN set, disableInput runs instead of handleLogoutClick.
        if (AppLockActivity.isPinSet(GlobalState.getAppContext())) view.disableInput() else view.handleLogoutClick()
    }

    override fun onClickContactUs() = view.showEmptyState()
    override fun onClickMyOrderHistory() = view.navigateToOrderHistory()
    override fun onClickMyBuffet() = view.hideRetry()
    override fun onClickMyDevice() = view.showNoNetwork()
    override fun onClickMyPrivilege() = view.hideLoading()
    override fun onClickMyMebCoin() = view.navigateToAppInfo()
    override fun onClickMyTheOne() = view.onClickXmenuButton()

    override fun onClickMyMebStamp() {
        // With no cached user, the tap opens sign-in instead.
        val user = account.getUserCache() ?: return view.navigateToSignIn()
        view.navigateToBusinessAccount(account.getUserToken().orEmpty(), WebViewClientActivity.business_id, user.customerMobileId)
    }

    override fun onClickMySubscription() = view.scrollToTop()

    // Facebook link, reported by FacebookManager after matchWithFacebookAccount.
    override fun onLoginSuccess(accessToken: String) {}

    override fun onLoginFailed(errorMessage: LoginWithFacebook.LoginFailure) {
        view.dismiss()
        view.showAlertMessage(errorMessage.toString())
    }

    override fun onMatchFBFailed(error_msg: String, str_token: JSONObject) {
        view.dismiss()
        view.showAlertMessage(error_msg)
    }

    override fun onMatchFBSuccess(obj: JSONObject) {
        // The matched flag is saved through the settings manager before the message closes and the
        // rows are rebound.
        settings.updateFacebookMatched(true)
        view.dismiss()
        view.refreshItems(liteRefresh = true)
    }

    override fun onUserCancel() = view.dismiss()

    private companion object {
        // Shown by runOnline and uploadProfileImage whenever there is no network.
        const val NO_INTERNET = "No internet connection. Cannot connect to server"
    }
}
