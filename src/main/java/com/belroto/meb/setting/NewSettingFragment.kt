/*
 * Shows the settings list as a collapsing-app-bar fragment. It reads an optional menu-item name
 * from its arguments, picks an e-ink or standard presenter, and lets that presenter build the rows
 * that a bindable RecyclerView adapter displays. The presenter calls back through the view
 * interface to open web pages, the browser, login, app lock, pickers and the storage-migration
 * dialog. onActivityResult routes returning results for LINE login, app lock, gallery, camera and
 * crop back into handlers. EventBus and the Facebook listener are registered when the view is
 * created and released in onDestroyView, and refreshItems rebuilds the rows after resume, profile
 * changes and menu changes.
 */
package com.belroto.meb.setting

import android.app.Activity
import android.app.TabActivity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.facebook.FacebookManager
import com.belroto.meb.notification.settings.NotificationSettingsActivity
import com.belroto.meb.pinlock.AppLockActivity
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.util.migrateStorage.IManageStorageFileDialogPresenter
import com.belroto.meb.util.runWithWiFi
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.createToolbar
import com.belroto.meb.view.createToolbarEink
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.dialog.InvalidTokenDialog
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.webview.model.WebViewPageInitialData
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlin.system.exitProcess
import org.greenrobot.eventbus.Subscribe
import unnamed.*

class NewSettingFragment : CollapsingAppBarFragment(), ISettingView, OptionSelectListener {
    // Assigned only in onCreateView, so it is null before then and every use goes through a safe
    // call. The same instance is handed to the adapter and to FacebookManager as a listener.
    var presenter: ISettingPresenter? = null
        private set
    // Created in setupRecyclerView, so findSettingItem returns null and refreshItems does nothing
    // until the view exists.
    private var adapter: BindableRecyclerViewAdapter? = null
    // Holds a dialog that has been built but not yet dismissed, so a repeated
    // moveBookFileToStorage call reuses it instead of building a second one. The dialog's dismiss
    // listener clears it.
    private var storageDialog: TitledDialogFragment? = null
    // Set in inflateContentView. Every later access is a safe call, so padding, adapter binding
    // and posted refreshes are skipped while it is null.
    private var binding: FragmentSettingBinding? = null
    // Null for the top-level settings page and non-null for a sub-page. It drives the toolbar
    // title, the back button, the app bar height and the e-ink presenter's setting type.
    private var settingOption: SettingMenuItem? = null
    // Bound to the layout; isLoading is raised by showMessage and the login and logout flows, and
    // lowered by dismiss.
    var contentViewModel: BaseRecyclerViewFragmentViewModel = BaseRecyclerViewFragmentViewModel()
        private set

    // Left empty: this screen adds no fixed toolbar, and its toolbar comes from inflateToolBar.
    override fun inflateFixedToolBar(inflater: LayoutInflater, container: ViewGroup) {
    }

    // Returns the first adapter row that is a switch item whose settingType equals vi. It returns
    // null when the adapter is unset or no such switch row is present.
    fun findSettingItem(vi: SettingMenuItem): SettingOptionSwitchItemViewModel? {
        return adapter?.getItems()?.firstOrNull { (it as? SettingOptionSwitchItemViewModel)?.settingType == vi } as? SettingOptionSwitchItemViewModel
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reloads localized strings so that text fetched after a configuration change follows the
        // new configuration.
        LocalizationHelper.reload()
    }

    // Computed on the first read of isTablet and then cached for the lifetime of the fragment.
    private val tabletCheck: Boolean by lazy {
        GlobalVariables.isTablet(activity)
    }

    val isTablet: Boolean get() = tabletCheck

    // The in-app web view is used when ads are on or ignoreOnline is true; otherwise the page goes
    // to openUrl and the browser. Every caller in this fragment passes true, so those calls always
    // take the web-view branch. When initialData is supplied, externalUrl only matters on the
    // browser path.
    private fun openPage(
        title: String,
        ignoreOnline: Boolean = false,
        initialData: WebViewPageInitialData? = null,
        externalUrl: String,
        searchKey: String? = null,
        position: Int = 0
    ) {
        if (Constants.showAds || ignoreOnline) {
            val data = initialData ?: WebViewPageInitialData.create(
                externalUrl + "&token=" + ServiceLocator.getAccountManager().getUserToken() + "&istablet=" + isTablet
            )
            // The copy keeps the initial data and replaces only pageTitle, so any title already
            // inside initialData is overridden.
            val newData = data.copy(
                pageTitle = title
            )
            Navigator.navigateToWebViewActivityNew(requireActivity(), newData)
        } else {
            openUrl(title, externalUrl, searchKey)
        }
    }

    // On a tablet with a non-null searchKey the browser opens searchKey in place of url; in every
    // other case url is opened.
    private fun openUrl(
        title: String,
        url: String,
        searchKey: String? = null,
        position: Int = 0
    ) {
        val finalUrl = if(isTablet && searchKey!= null){
            searchKey
        }else url
        Navigator.navigateToExternalBrowser(requireActivity(), finalUrl)
    }

    // Created lazily but not read anywhere in this fragment
    private val helperLazy by lazy { SettingHelper.create() }

    // The binding is inflated with attachToRoot false and then added to the container by hand.
    // When the parent fragment is a ToolbarHost, it receives the title: the sub-page label, or an
    // empty string if that lookup returns null, or else the settings tab label.
    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false)
        binding?.let {
            it.viewModel = contentViewModel
            container.addView(it.root)
        }
        val fragmentHost = parentFragment
        if (fragmentHost is ToolbarHost) {
            val text = settingOption?.let { option ->
                StringResources.getString(option.stringId) ?: ""
            } ?: StringResources.getString(R.string.setting_tab_label)
            fragmentHost.setTitle(text)
            fragmentHost.setNavigationBarVisible(true)
        }
    }

    // Reads settingOption, so onCreateView must set it before the base class builds the view
    // model. The full height is used on the top-level page when the small app bar flag is off, and
    // always on e-ink. A non-e-ink sub-page gets the small height. Inside a ToolbarHost the tab
    // layout height is set to zero.
    override fun createViewModel(): AppBarViewModel {
        val appBarViewModel = viewModelOfFragment(AppBarViewModel::class.java)
        if(!FeatureFlags.useSmallAppBar && settingOption == null){
            appBarViewModel.appBarHeight.set(DisplayUtils.getDimension(R.dimen.total_app_bar_height).toInt())
        }else if(Constants.isEink){
            appBarViewModel.appBarHeight.set(DisplayUtils.getDimension(R.dimen.total_app_bar_height).toInt())
        }else{
            appBarViewModel.appBarHeight.set(DisplayUtils.getDimension(R.dimen.small_total_app_bar_height).toInt())
        }
        if (parentFragment is ToolbarHost) {
            appBarViewModel.tabLayoutHeight.set(0)
        }
        return appBarViewModel
    }

    // Shared by onCreateView, which sets the title, back button and visibility, and by
    // inflateToolBar, which renders it.
    private val toolbarViewModel = ThemeMenuItem()
    override fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup) {
        if (Constants.isEink) {
            createToolbarEink(container, toolbarViewModel)
        } else {
            createToolbar(container, toolbarViewModel)
        }
    }

    // All setup runs before super.onCreateView. A missing argument gives "" to findByName, so the
    // argument bundle from Factory decides whether this is a sub-page.
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val option = arguments?.getString("setting_option_name_key")?:""
        settingOption = SettingMenuItem.findByName(option)
        // Only the e-ink presenter receives settingOption; the standard presenter is built without
        // it.
        presenter = if (Constants.isEink)
            EinkSettingPresenterImpl(this, settingType = settingOption)
        else
            SettingPresenterImpl(this)

        toolbarViewModel.showBackButton.set(settingOption != null)
        toolbarViewModel.showOptionMenuButton.set(false)
        toolbarViewModel.title.set(
            if (settingOption != null) settingOption?.let { option ->
                StringResources.getString(option.stringId)
            } else StringResources.getString(R.string.setting_tab_label)
        )
        // The title is hidden exactly when it equals the settings tab label, which is the
        // top-level case unless a sub-page label has the same text.
        if (toolbarViewModel.title.get() == StringResources.getString(R.string.setting_tab_label)) {
            toolbarViewModel.getTitleVisibility.set(false)
        } else {
            toolbarViewModel.getTitleVisibility.set(true)
        }

        // Balanced by the unregister call in onDestroyView, so each view lifetime has exactly one
        // registration.
        EventBusHelper.register(this)
        return super.onCreateView(inflater, parent, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the presenter from onCreateView already exists when it is added as a
        // listener and passed to the adapter.
        registerFacebookListener()
        setupRecyclerView()
    }

    override fun onDestroyView() {
        // Releases the listener and the EventBus subscription before the base class tears down the
        // view, mirroring the order of registration.
        unregisterFacebookListener()
        EventBusHelper.unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Closes any loading dialog left by a matching flow, then rebuilds the rows so changes
        // made on launched screens appear.
        dismiss()
        refreshItems()
    }

    // Uses the same condition as unregisterFacebookListener, so adding and removing stay paired
    // while the flags are unchanged.
    fun registerFacebookListener() {
        if (Constants.FACEBOOK_ENABLED || FeatureFlags.facebookLogin.isEnabled()) {
            FacebookManager.getInstance().addListener(presenter)
        }
    }

    fun unregisterFacebookListener() {
        if (Constants.FACEBOOK_ENABLED || FeatureFlags.facebookLogin.isEnabled()) {
            FacebookManager.getInstance().removeListener(presenter)
        }
    }

    @Subscribe
    fun onMigrateStorage(event: CountHolder) {
        // The switch row is enabled only when the count is at least 100: a count of 99 disables it
        // and 100 enables it. Nothing happens when the row is not in the list.
        findSettingItem(SettingMenuItem.MOVE_TO_EXTERNAL_STORAGE)?.switchEnabled?.set(event.count >= 100)
    }

    @Subscribe
    fun updateSettingOptionMenu(event: SettingMenuChangedEvent) {
        refreshItems()
    }

    // The adapter receives the presenter so that rows can forward their clicks. On e-ink the list
    // padding is cleared; on a tablet the side margins are set from a dimension; phones keep the
    // layout's padding.
    private fun setupRecyclerView() {
        adapter = BindableRecyclerViewAdapter(presenter = presenter)
        if (Constants.isEink) {
            binding?.settingList?.setPadding(0, 0, 0, 0)
        } else if (isTablet) {
            binding?.settingList?.setPadding(
                DisplayUtils.getDimension(R.dimen.setting_tablet_margin).toInt(),
                0,
                DisplayUtils.getDimension(R.dimen.setting_tablet_margin).toInt(),
                0
            )
        }
        binding?.settingList?.adapter = adapter
    }

    override fun clearResults() {
        // Opens notification settings only while attached to an activity.
        activity?.let {
            NotificationSettingsActivity.start(it)
        }
    }

    override fun handleEinkActionRequirementWiFi(mm: (() -> Unit)?, connectedTask: () -> Unit) {
        // Runs connectedTask through the activity's Wi-Fi helper; nothing runs when the fragment
        // is detached.
        activity?.runWithWiFi(mm, connectedTask)
    }

    override fun navigateToSubSetting(vi: SettingMenuItem) {
        SettingNavigator.openSubSetting(this, vi)
    }

    // A constant that enabledFlag always reports as true.
    private val enabled = true
    override val enabledFlag: Boolean get() = enabled

    override fun setTitle(name: String) {
        (activity?.parent as? TabActivity)?.tabHost?.setCurrentTabByTag(name)
    }

    // A null position does nothing. Otherwise the item at that index is aligned to the top with
    // offset 0, and only when the layout manager is a LinearLayoutManager.
    private fun scrollToPosition(position: Int?) {
        if (position != null) {
            binding?.settingList?.let { recyclerView ->
                (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    override fun scrollToTop() {
        // orDefault covers a null token before it is appended to the subscription constant. The
        // same URL then serves as both the POST target and externalUrl.
        val backUrl = Constants.MY_SUBSCRIPTION_BUFFET_URL + StringResources.orDefault(ServiceLocator.getAccountManager().getUserToken())
        openPage(
            getString(R.string.setting_my_subscription_buffet),
            true,
            WebViewPageInitialData.createWithPostData(backUrl, UrlUtils.buildParams(true, null, isTablet)),
            backUrl
        )
    }

    override fun getFacebook() {
        FacebookManager.getInstance().matchWithFacebookAccount(this)
    }

    override fun navigateToEditProfile() {
        // The two flavors named here open the external edit page with the token; every other
        // flavor uses the native screen.
        if(Constants.APP_FLAVOR == "CUB" || Constants.APP_FLAVOR == "NIP"){
            Navigator.navigateToEditProfileExternal(requireActivity(), StringResources.orDefault(ServiceLocator.getAccountManager().getUserToken()))
        }else{
            Navigator.navigateToEditProfile(requireActivity())
        }
    }

    override fun navigateToChangePassword() {
        if(Constants.APP_FLAVOR == "CUB" || Constants.APP_FLAVOR == "NIP"){
            // A null cached user or phone number is passed through orDefault before the external
            // page opens.
            val user = ServiceLocator.getAccountManager().getUserCache()
            Navigator.navigateToChangePasswordExternal(requireActivity(), StringResources.orDefault(user?.getPhoneNumber()))
        }else{
            Navigator.navigateToChangePassword(requireActivity())
        }
    }

    override fun navigateToBusinessAccount(token: String, businessId: String, extra: String?) {
        // The wallet page posts the token, business id and mobile id itself.
        Navigator.navigateToWebViewClientActivity(requireActivity(), "https://wallet.ebookstore.example/?action=buy")
    }

    override fun navigateToSignIn() {
        Navigator.navigateToLogin(requireActivity(), false)
    }

    override fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isNetworkAvailable
    }

    override fun onInvalidToken() {
        InvalidTokenDialog.showInvalidTokenDialog(this)
    }

    override fun refreshList() {
        val intent = Intent(activity, AppLockActivity::class.java)
        // The type doubles as the request code, so the result returns as 1 when a PIN exists and 0
        // otherwise.
        val type = if (AppLockActivity.isPinSet(requireContext())) 1 else 0
        intent.putExtra("type", type)
        startActivityForResult(intent, type)
    }

    override fun navigateToAppInfo() {
        val title = getString(R.string.setting_my_meb_coin)
        // Opens the wallet in the external browser, then records pending action 1 on the current
        // user profile.
        openUrl(title, "https://wallet.bookly.example/?action=buy")
        GlobalVariables.getCurrentUserProfile().setPendingAction(1)
    }

    override fun navigateToOrderHistory() {
        val title = getString(R.string.setting_my_order_history)
        val my = Constants.MY_ORDER_URL
        // Posts the standard parameters to the order URL inside the web view.
        val initialData = WebViewPageInitialData.createWithPostData(my, UrlUtils.buildParams(true, null, isTablet))
        openPage(title, true, initialData, my)
    }

    override fun navigateToScanner() {
        Navigator.navigateToScannerPage(requireActivity(), false, "")
    }

    override fun logOut(isForced: Boolean) {
        // On success the hosting LogoutListener is told whether the logout was forced; the failure
        // callback is empty.
        ServiceLocator.getAccountManager().logoutUser({
            (activity as? LogoutListener)?.onLogoutSuccess(isForced)
        }, {})
    }

    override fun showRetry() {
        // Also reached from onActivityResult for request 159 with RESULT_OK.
        Navigator.navigateToMyShelf(requireActivity(), true, true)
    }

    override fun showEmptyState() {
        val title = getString(R.string.setting_contact_us)
        val params = UrlUtils.buildParams(true, null, isTablet)
        // Because ignoreOnline is true and initialData is non-null, the page that loads is the
        // contact URL; the device URL given as externalUrl is not used on this path.
        val initialData = WebViewPageInitialData.createWithPostData(Constants.CONTACT_US_URL, params)
        openPage(title, true, initialData, Constants.MY_DEVICE_URL)
    }

    override fun hideEmptyState() {
        contentViewModel.isLoading.set(true)
        showMessage(
            "LINE Matching",
            "Matching Bookly account with LINE...Please wait.",
            true,
            false
        )
        // This request code is matched first in onActivityResult, which dismisses this loading
        // dialog before handling the result.
        ServiceLocator.lineLoginHelper.startLogin(this, 64501)
    }

    override fun matchWithAppleAccount() {
        contentViewModel.isLoading.set(true)
        showMessage(
            "Apple Matching",
            "Matching Bookly account with Apple...Please wait.",
            true,
            false
        )
        // Login starts only when a context exists. flush and close both dismiss the loading
        // dialog, log passes both Apple tokens to the presenter, and close also shows a failure
        // toast.
        context?.let {
            AppleLoginManager.instance.login(it, "", object : EventSink {
                override fun flush() {
                    dismiss()
                }

                override fun log(appleAccessToken: String, appleCode: String, deviceId: String?) {
                    presenter?.loginWithApple(appleAccessToken, appleCode)
                }

                override fun close() {
                    dismiss()
                    context?.let { context ->
                        ToastHelper.showToast(context, "Apple Matching Failed")
                    }
                }
            })
        }
    }

    override fun hideRetry() {
        val title = getString(R.string.setting_my_buffet)
        val my = Constants.MY_BUFFET_URL
        // Opens the buffet page in the web view with the standard POST parameters.
        val initialData = WebViewPageInitialData.createWithPostData(my, UrlUtils.buildParams(true, null, isTablet))
        openPage(title, true, initialData, my)
    }

    override fun refreshItems(full: Boolean, liteRefresh: Boolean) {
        // Posted to the list so it runs on the UI thread after pending layout; with no presenter
        // the list becomes empty. full=true makes areItemsTheSame always false, so every row is
        // treated as new. liteRefresh=true makes areContentsTheSame always false, so matching rows
        // all rebind. For example, after a profile image upload, a lite refresh rebinds every row
        // while keeping row identities.
        binding?.settingList?.post {
            adapter?.apply {
                val settingsItems = this@NewSettingFragment.presenter?.buildSettingItems().orEmpty()
                updateItems(
                    items = settingsItems,
                    areItemsTheSame = { old, new ->
                        !full && old is IBaseAdapterItemWithDiffCallback && old.areItemsTheSame(
                            new as IBaseAdapterItemWithDiffCallback
                        )
                    },
                    areContentsTheSame = { old, new ->
                        !liteRefresh && old is IBaseAdapterItemWithDiffCallback && old.areContentsTheSame(
                            new as IBaseAdapterItemWithDiffCallback
                        )
                    }
                )
            }
        }
    }

    override fun showPrompt(title: String?, description: String) {
        // Shows the alert only while a context is attached.
        context?.let {
            showAlertDialog(
                context = it,
                title = title,
                description = description
            )
        }
    }

    // enabled=true migrates from the app data directory to the secondary directory, and false
    // migrates back. The function returns early when detached.
    override fun moveBookFileToStorage(enabled: Boolean, item: SettingOptionSwitchItemViewModel) {
        val context = context ?: return

        // Example: enabled=true uses the secondary storage path. Otherwise the primary path is
        // used when the download-location flag is on, and the external storage path when it is
        // off.
        val downloadDir = if (enabled)
            FileUtil.getSecondaryStoragePath(context)
        else
            if (FeatureFlags.downloadLocationEnabled)
                FileUtil.getPrimaryStoragePath(context)
            else
                FileUtil.getExternalStoragePath()

        val downDF = DocumentFile.fromFile(File(downloadDir))
        val toLocation = if (enabled) Constants.appDataDir else
            FileUtil.getSecondaryMebDir(context)

        // targetLocation is the reverse of toLocation and becomes the new root directory after
        // migration.
        val targetLocation = if (enabled) FileUtil.getSecondaryMebDir(context) else
            Constants.appDataDir

        val newRootDocumentFile = File(targetLocation)
        // Existence is checked on targetLocation, but the "meb" directory is created under
        // downloadDir through DocumentFile.
        if (!newRootDocumentFile.exists()) {
            downDF.createDirectory("meb")
        }
        // Set once one of the dialog buttons is used, so dismissing afterwards keeps the switch as it is
        var dismissed = false
        // The builder runs only when no dialog is pending; a dialog that is still pending keeps
        // the callbacks it was built with.
        if (storageDialog == null) {
            storageDialog = TitledDialogFragment.Builder().apply {
                title(StringResources.getString(R.string.manage_storage_title_text))
                gravity(Gravity.CENTER)
                val message = LocalizationHelper.getLocalized(
                    R.string.move_storage_dialog_text,
                    if (enabled) "SD Card" else "พื้นที่ในเครื่อง"
                )
                val textPositive = StringResources.getString(R.string.move_storage_allow_text_button)
                val textNegative = StringResources.getString(R.string.move_storage_cancel_text_button)
                // The positive button passes true and the negative button passes false to the
                // migrator; both use the same locations.
                setData(DialogData(message, positiveButtonText = textPositive, negativeButtonText = textNegative), R.layout.manage_storage_file_dialog_layout, object:  IManageStorageFileDialogPresenter{
                    override fun onClickPositiveButton() {
                        dismissed = true
                        moveStorage(true)
                    }
                    override fun onClickNegativeButton() {
                        dismissed = true
                        moveStorage(false)
                    }

                    private fun moveStorage(value: Boolean) {
                        // The switch is disabled while migration starts; onMigrateStorage may
                        // later enable it again on that row.
                        item.switchEnabled.set(false)
                        ServiceLocator.getStorageMigrator().let { migrator ->
                            migrator.startMigrateWith(requireContext(), value, toLocation, targetLocation)
                        }
                        // The root directory, the sd-card path and the setting flag are updated
                        // right after startMigrateWith returns.
                        GlobalVariables.setRootDir(targetLocation)
                        PatchStore.setSdCardPath(GlobalVariables.getCurrentSdcardPath())
                        // Flips the stored flag, so each button press inverts it once.
                        ServiceLocator.getSettingManager().toggleEnabledFlag(!ServiceLocator.getSettingManager().isEnabledFlag())
                        storageDialog?.dismiss()
                    }

                })

            }.build()
        }
        storageDialog?.setDismissListener(object : OnDialogDismissListener {
            override fun onDismiss() {
                // If the dialog closes without a button press, the switch returns to the stored
                // flag. Clearing storageDialog makes the next call build a new dialog.
                StringResources.runIfFalse(dismissed) { item.switchState.set(ServiceLocator.getSettingManager().isEnabledFlag()) }
                storageDialog = null
            }
        })
        storageDialog?.let {
            // Shown only if not already added, and skipped when fragmentManager is null.
            if (!it.isAdded)
                it.showNow(fragmentManager ?: return@let, "")
        }
    }

    fun handleLineLoginResult(data: Intent?) {
        // A null intent, such as a result without data, is ignored.
        if (data == null) return
        val result = LineLoginApi.getLoginResultFromIntent(data)
        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                val accessToken = result.lineCredential?.accessToken?.tokenString
                // A missing token becomes the orDefault value. Error code 8 shows the
                // already-matched prompt; any other error shows its description in an alert.
                ServiceLocator.getAccountManager().matchLineAccount(StringResources.orDefault(accessToken), { errorCode, errorDescription ->
                    if (errorCode == 8) {
                        showPrompt(
                            StringResources.getString(R.string.line_connecting_error_header),
                            StringResources.getString(R.string.line_alredy_match)
                        )
                    } else {
                        showAlertMessage(StringResources.getString(R.string.line_connecting_error_header) + ": " + errorDescription)
                    }
                }, { alreadyMatched ->
                    if (alreadyMatched) {
                        showPrompt(
                            StringResources.getString(R.string.line_connecting_error_header),
                            StringResources.getString(R.string.line_meb_accuont_already_match)
                        )
                    } else {
                        refreshItems(liteRefresh = true)
                        showPrompt("LINE Matching", LocalizationHelper.getLocalizedString(R.string.line_successfully_connected))
                    }
                })
            }
            // A cancelled login is silent.
            LineApiResponseCode.CANCEL -> {
            }
            LineApiResponseCode.NETWORK_ERROR,
            LineApiResponseCode.SERVER_ERROR,
            LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
            LineApiResponseCode.INTERNAL_ERROR -> {
                showAlertMessage(LocalizationHelper.getLocalizedString(R.string.line_login_failed_msg))
            }
            else -> {
                // Response codes not listed above add the error data to the failure message.
                showAlertMessage(LocalizationHelper.getLocalizedString(R.string.line_login_failed_msg) + ": " + result.errorData.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Checked first and returns, so FacebookManager never sees LINE results, and the loading
        // dialog closes even on failure.
        if (requestCode == 64501) {
            dismiss()
            if (resultCode == Activity.RESULT_OK) {
                handleLineLoginResult(data)
            }
            return
        }

        // FacebookManager receives every other request code before any further routing here.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data)

        // Handling stops here for this code; 64207 continues after setting folderChanged.
        if (requestCode == 64206) {
            return
        }
        if (requestCode == 64207) {
            ConnectionMonitor.instance().folderChanged = true
        }
        if (requestCode == 159) {
            if (resultCode == Activity.RESULT_OK) {
                showRetry()
            }
        } else if (requestCode == 160 && resultCode == Activity.RESULT_OK) {
            handleLogoutClick()
        }

        if (requestCode == ImagePicker.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ImagePicker.handlePickedImage(this, data, data.data)
            }
        } else if (requestCode == ImagePicker.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop output is named with the current time in milliseconds, and its result
                // returns as UCrop.REQUEST_CROP.
                ImagePicker.startCrop(
                    this,
                    null,
                    ImagePicker.cameraOutputUri,
                    System.currentTimeMillis().toString(),
                    UCrop.REQUEST_CROP
                )
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Assumes the crop result always carries an intent. After a successful upload, the
            // list gets a lite refresh.
            val resultUri = UCrop.getOutput(data!!)
            if (presenter != null) {
                (presenter as ISettingPresenter).uploadProfileImage(resultUri, context) {
                    refreshItems(liteRefresh = true)
                }
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data!!)
        }
    }

    @Subscribe
    fun onChangeProfile(event: ProfileChangedEvent) {
        refreshItems()
    }

    override fun showAlertMessage(description: String) {
        context?.let {
            showAlertDialog(context = it, description = description)
        }
    }

    override fun showMessage(title: CharSequence, message: String, cancelable: Boolean, showProgress: Boolean) {
        // The loading dialog appears only when the host is an ASKActivity, but isLoading is raised
        // in every case.
        val activity = activity as? ASKActivity
        activity?.showLoadingDialog(title, message, cancelable, showProgress)
        contentViewModel.isLoading.set(true)
    }

    override fun showNoNetwork() {
        Navigator.navigateToMyDevice(requireActivity(), null, null, null, null)
    }

    override fun hideLoading() {
        // orDefault covers a null token before it is appended to the privilege URL used as the
        // web-view target.
        val my = Constants.MY_PRIVILEGE_URL + StringResources.orDefault(ServiceLocator.getAccountManager().getUserToken())
        val initialData = WebViewPageInitialData.createWithPostData(my, UrlUtils.buildParams(true, null, isTablet))
        val title = getString(R.string.setting_my_privilege)
        openPage(title, true, initialData, my)
    }

    override fun dismiss() {
        // Counterpart to showMessage: hides the activity's loading dialog and lowers isLoading.
        val baseActivity = activity as? ASKActivity
        baseActivity?.dismissLoadingDialog()
        contentViewModel.isLoading.set(false)
    }

    override fun showAnchorView(anchorView: View) {
        ImagePicker.showPickerDialog(this, anchorView)
    }

    override fun showRequestDeleteDatabaseDialog() {
        // Runs on the UI scope and needs a context. The dialog is not cancelable, and only the
        // neutral button triggers presenter.refresh.
        UiScope.launchTask {
            val context = context
            if(context != null){
                val title = StringResources.getString(R.string.app_name)
                val description = "ล้างข้อมูลการใช้งานในเครื่อง"
                showAlertDialog(context, title, description, false, "ยกเลิก", neutralButtonText = "ล้างข้อมูล", neutralButtonListener = {
                    presenter?.refresh()
                })
            }
        }
    }

    override fun refreshThumbnails() {
        // The cache is cleared on a background scope without waiting, so the toast can appear
        // before clearing finishes.
        BackgroundScope.launchTask {
            ThumbnailCache.getInstance().clear()
        }
        context?.let {
            Toast.makeText(it, R.string.thumbnail_deleted_message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showTooltip(anchorView: View, messageInfo: String) {
        if (context == null) return
        val dialog = ListPopupDialog.Builder<String>(context!!)
        dialog.setLayoutResId(R.layout.dialog_popup_info_layout)
        dialog.addItem(ListPopupDialog.ListItem(messageInfo))
        val listPopupDialog = dialog.build()
        listPopupDialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        val offset = DisplayUtils.getDimension(R.dimen.afc_10dp).toInt()
        // The vertical offset is a dimension minus the status bar height: a 30 px dimension and a
        // 72 px bar give -42 px.
        listPopupDialog.showAtAnchorWithOffset(anchorView, 0, offset - DisplayUtils.getStatusBarHeight(context))
    }

    override fun showNetworkError() {
        // Only attaches the activity's application to the connection monitor.
        val cm = ConnectionMonitor.instance()
        cm.application = activity?.application
    }

    override fun bindItemView(
        view: View,
        item: SettingOption?,
        mainSettingOptions: SettingMenuItem
    ) {
        // Both e-ink refresh items share the page-count options. Any other item gets an empty
        // list, but the dialog is still shown.
        val options = when (mainSettingOptions) {
            SettingMenuItem.SORT_MYSHELF_BY -> presenter?.getSortShelfOptions().orEmpty()
            SettingMenuItem.SORT_BOOK_SERIES -> presenter?.getSortBookSeriesOptions().orEmpty()
            SettingMenuItem.CHANGE_LANGUAGE -> presenter?.getLanguageOptions().orEmpty()
            SettingMenuItem.PREFERRED_READING_FORMAT -> presenter?.getReadingFormatOptions().orEmpty()
            SettingMenuItem.REFRESH_EINK_SCREEN_PDF -> presenter?.getRefreshPageCountOptions().orEmpty()
            SettingMenuItem.REFRESH_EINK_SCREEN_EPUB -> presenter?.getRefreshPageCountOptions().orEmpty()
            SettingMenuItem.DOWNLOAD_WITH_MOBILE_NETWORK -> presenter?.getMobileNetworkOptions().orEmpty()
            else -> emptyList()
        }
        showSettingOptionsDialog(view, options, item, mainSettingOptions)
    }

    fun showSettingOptionsDialog(
        view: View,
        options: List<SettingOption>,
        currentOption: SettingOption?,
        menuItemType: SettingMenuItem
    ) {
        // The current option is preselected. A click forwards the item and menu type to the
        // presenter, moves the selection, then closes.
        if (context == null) return
        val dialog = ListPopupDialog.Builder<SettingOption>(context!!)
        dialog.addModels(options)
        val bookListOrderer = dialog.build().apply {
            if (currentOption != null) setSelectedItem(currentOption)
            listener = object : ListPopupDialog.ItemClickListener<SettingOption> {
                override fun onItemClick(position: Int, item: SettingOption) {
                    this@NewSettingFragment.presenter?.onClickDialogSettingOption(item, menuItemType)
                    setSelectedItem(item)
                    dismiss()
                }
            }
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        bookListOrderer.showAtAnchor(view)
    }

    // Launches app lock with type 1 and request code 160, which onActivityResult turns into
    // handleLogoutClick.
    override fun disableInput() {
        val intent = Intent(activity, AppLockActivity::class.java)
        intent.putExtra("type", 1)
        startActivityForResult(intent, 160)
    }

    override fun handleLogoutClick() {
        // isLoading stays raised until one of the two callbacks lowers it. On failure a connection
        // toast is shown when a context exists.
        contentViewModel.isLoading.set(true)
        ServiceLocator.getAccountManager().logoutUser({
            (activity as? LogoutListener)?.onLogoutSuccess()
            contentViewModel.isLoading.set(false)
        }, { fail ->
            context?.let {
                ToastHelper.showToast(it, "No internet connection. Cannot connect to server")
            }
            contentViewModel.isLoading.set(false)
        })
    }

    override fun onClickXmenuButton() {
        if (activity == null) return
        // Refreshes the user from the activity only when no profile is cached, before checking
        // membership.
        if(GlobalVariables.getCurrentUserProfile() == null) GlobalVariables.refreshUser(activity!!)
        if (GlobalVariables.getCurrentUserProfile().isTheOneMember()) {
            // A member opens the customer-info page in the browser; anyone else starts login for a
            // result.
            openUrl(getString(R.string.setting_my_the_one), Constants.THE_ONE_CUSTOMER_INFO_URL)
        } else {
            LoginNavigator.startLoginForResult(activity!!, false)
        }
    }

    override fun navigateToFinishedActivity() {
        // Moves the task back and finishes the activity, then exitProcess(0) ends the whole
        // process, even when detached.
        activity?.let {
            it.moveTaskToBack(true)
            it.finish()
        }
        exitProcess(0)
    }

    override fun onOptionSelected(key: String) = handleNavigationUri(key)

    override fun handleNavigationUri(navigationUri: String) {
        // Only the shelf-setting URI acts. The search returns null without an adapter and -1 when
        // no my-shelf title row exists; otherwise it returns that row's index and scrolls to it.
        UiScope.launchTask {
            if (navigationUri == getMyShelfSettingUri()) {
                fun findSelectedMenu(): Int? {
                    val items = adapter?.getItems() ?: return null
                    items.forEachIndexed { index, iBaseAdapterItem ->
                        if (iBaseAdapterItem is SettingTitleItem && iBaseAdapterItem.title == StringResources.getString(R.string.setting_title_my_shelf))
                            return index
                    }
                    return -1
                }
                scrollToPosition(findSelectedMenu())
            }
        }
    }

    companion object Factory {
        /**
         * Arguments are set only for a non-null name, so the top-level page has no bundle. The key
         * matches the one read in onCreateView.
         */
        operator fun invoke(settingOption: String? = null): NewSettingFragment {
            val instance = NewSettingFragment()
            if (settingOption != null) {
                val args = Bundle()
                args.putString("setting_option_name_key", settingOption)
                instance.arguments = args
            }

            return instance
        }

    }
}
