/*
 * Hosts the shelf's tab pager and toolbar and serves as the view for a library presenter. The
 * presenter calls back here to show progress, messages, conflict dialogs and refresh signals. User
 * choices reach the presenter through the activity-scoped bookMenu model's events. Tab-specific
 * behaviour (selection, back navigation, sync state, option handling) goes to whichever pager page
 * is current. inflateToolBar and inflateContentView read presenter and pagerAdapter, so
 * onCreateView sets both before calling super.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belroto.meb.R
import com.belroto.meb.collection.view.SelectConflictCollectionsDialogNew
import com.belroto.meb.myshelf.mycollection.MyCollectionViewModel
import com.belroto.meb.view.observe
import com.belroto.meb.view.observeNotNull
import com.belroto.meb.view.setupWithStateViewPager
import com.belroto.meb.view.viewModelOfActivity
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.dialog.InvalidTokenDialog

class MyShelfRootFragment : ToolbarTabFragment(), SyncView, SelectableItem, OptionSelectListener, BackNavigable {
    /**
     * Shared at activity scope. Its optionMenuItem list drives the option button and popups, and
     * its events are forwarded to the presenter.
     */
    override var bookMenu: OptionMenuViewModel? = null
    private var presenter: ILibraryPresenter? = null
    private var toolbarBinding: ToolbarMyShelfRootBinding? = null
    private var contentBinding: FragmentViewPagerContentBinding? = null
    private var pagerAdapter: ShelfPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bookMenu = viewModelOfActivity(OptionMenuViewModel::class.java)
        // The presenter outlives view re-creation, so it is created and subscribed only on the
        // first onCreateView. The pager adapter is rebuilt each time because it is tied to
        // childFragmentManager.
        val created = presenter == null
        if (created) presenter = LibraryPresenter()
        pagerAdapter = ShelfPagerAdapter(childFragmentManager)
        if (created) presenter?.subscribe()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // The presenter is torn down with the fragment, not with its view.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        presenter?.showProgress()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null until inflateContentView has run, in which case pager wiring is skipped.
        contentBinding?.let {
            setupWithStateViewPager(tabLayout, it.viewPager)
            it.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {
                    // A newly selected tab replaces the option menu with its own items. The menu
                    // is cleared when the tab is not a ManageMyCloudCallback.
                    val menus = currentFragment?.let { (it as? ManageMyCloudCallback)?.getMenuItems() } ?: emptyList()
                    showPopUpItems(menus)
                }
            })

            // In debug mode with a no-limits layout, the content is padded down by the status bar
            // height.
            if (AppConfig.debugMode && ActivityUtils.isNoLimitsLayout(activity)) {
                it.root.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0)
            }
        }
        // The presenter receives this view only after the pager is wired.
        presenter?.showData(this)
    }

    override fun dismissMenu() {
        InvalidTokenDialog.showInvalidTokenDialog(this)
    }

    override fun showErrorMessage(message: String) {
        context?.let {
            it.showAlertMessage(message)
        }
    }

    override fun showInfoMessage(message: String?) {
        // Info messages are shown as the shared menu title.
        bookMenu?.title?.set(message)
    }

    override fun showProgress() {
        // Progress uses the same state call as showSyncDialog, but without a message.
        setStateWithMessage(true, null)
    }

    override fun hideProgress() {
        setStateWithMessage(false, null)
    }

    override fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup) {
        // Inflated unattached and then added by hand, after binding the model and presenter.
        toolbarBinding = DataBindingUtil.inflate(inflater, R.layout.toolbar_my_shelf_root, container, false)
        toolbarBinding?.let {
            it.viewModel = bookMenu
            it.presenter = presenter
            container.addView(it.root)
        }

        bookMenu?.apply {
            // The button is hidden when the list is null or empty, because a null result compares
            // unequal to false.
            observe(optionMenuItem) { showOptionMenuButton.set(it?.isNullOrEmpty() == false) }
        }

        if (AppConfig.debugMode) {
            GlobalState.logDebug("DP : ${DisplayUtils.getScreenWidthDp(context)}x${DisplayUtils.getScreenHeightDp(context)}")
            GlobalState.logDebug("PX : ${DisplayUtils.getScreenWidthPx(context)}x${DisplayUtils.getScreenHeightPx(context)}")
        }
    }

    /**
     * Returns the fragment-scoped toolbar model. In debug mode, the toolbar starts hidden.
     */
    override fun createViewModel(): ToolbarTabViewModel {
        super.createViewModel()
        val toolbarViewModel = viewModelOfFragment(ToolbarTabViewModel::class.java)
        if (AppConfig.debugMode) {
            toolbarViewModel.toolbarVisible.set(false)
        }
        return toolbarViewModel
    }

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup) {
        contentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_pager_content, container, false)
        contentBinding?.let {
            pagerAdapter?.let { adapter ->
                it.viewPager.offscreenPageLimit = adapter.count - 1
                it.viewPager.adapter = adapter
            }
            container.addView(it.root)
        }

        bookMenu?.let {
            // Only non-null events are passed to the presenter as state changes.
            observeNotNull(it.events) {
                presenter?.setState(it)
            }
        }
    }

    /**
     * The page the adapter reports for the pager's current item. It is null without a binding or
     * adapter, or when that page is not a Fragment.
     */
    private val currentFragment: Fragment?
        get() = contentBinding?.run { pagerAdapter?.getCurrentFragment(viewPager) } as? Fragment

    override fun setToolBarView(view: View?) {
        super.setToolBarView(view)
        // Paging is enabled only while no custom toolbar view is set.
        contentBinding?.viewPager?.setPagingEnabled(view == null)
    }

    /**
     * onConfirmed runs when the dialog is dismissed: after its last choice is synced, or when it is closed without one.
     */
    override fun showDialogWithCallback(conflicted: CollectionSync.ConflictResult, onConfirmed: () -> Unit) {
        val dialog = SelectConflictCollectionsDialogNew().apply { setConflictData(conflicted); setOnDismissListener { onConfirmed() } }
        // If fragmentManager is null, no dialog is shown and onConfirmed never runs.
        @Suppress("DEPRECATION") fragmentManager?.let { dialog.show(it, "conflictDialog") }
    }

    override fun refresh(shelf: Boolean, cloud: Boolean, storeCollection: Boolean) {
        // Each flag posts to a separate activity-scoped model, so any combination of refreshes can
        // be requested at once.
        if (shelf) viewModelOfActivity(MyShelfPageViewModel::class.java).refreshEvent.value = true
        if (cloud) viewModelOfActivity(MyCloudShelfViewModel::class.java).refreshEvent.value = true
        if (storeCollection) viewModelOfActivity(MyCollectionViewModel::class.java).bookshelfEvent.value = true
    }

    override fun hideSyncDialog() {
        viewModelOfActivity(MyShelfPageViewModel::class.java).hideSync()
    }

    override fun showSyncDialog(message: String) = setStateWithMessage(true, message)

    /**
     * Null when the current tab does not handle cloud callbacks.
     */
    override val syncState get() = currentFragment as? ManageMyCloudCallback

    override fun setCancelable(value: Boolean) {
        bookMenu?.optionMenuButtonEnabled?.set(value)
    }

    override fun showPopUpItems(menuItems: List<CoverImage>) {
        // Setting this list also updates the option button through the observer in inflateToolBar.
        bookMenu?.optionMenuItem?.value = menuItems
    }

    override fun onOptionSelected(navigationUri: String) {
        // A URI that parses as tab navigation becomes a BookDetailAction for the presenter. Any
        // other URI is passed to the current tab.
        val navigation = parseTabNavigationUri(navigationUri)
        if (navigation != null) presenter?.showAction(BookDetailAction(navigation.state, navigation.payload))
        else (currentFragment as? OptionSelectListener)?.onOptionSelected(navigationUri)
    }

    /**
     * Defaults to not selectable when the current tab does not implement SelectableItem.
     */
    override fun isSelectable() = (currentFragment as? SelectableItem)?.isSelectable() ?: false

    /**
     * Back navigation is allowed when the current tab does not decide it.
     */
    override fun canNavigateBack() = (currentFragment as? BackNavigable)?.canNavigateBack() ?: true

    override fun <T> showListPopUpDialogOnOptionMenuButton(items: List<T>, selectedItem: T?, onItemSelected: (T) -> Unit) {
        // Anchored on the toolbar action button. Nothing is shown without a context or toolbar
        // binding.
        context?.let { context ->
            toolbarBinding?.actionButton?.let { anchor ->
                ListPopupDialog.Builder<T>(context)
                        .addModels(items).build()
                        .apply {
                            setListener { _, model ->
                                onItemSelected(model)
                            }
                            selectedItem?.let { setSelectedItem(it) }
                        }.showAtAnchor(anchor)
            }
        }
    }

    override fun <T> showListPopUpDialogOnView(anchor: View, items: List<T>, selectedItem: T?, onItemSelected: (T) -> Unit) {
        context?.let { context ->
            val target = if (AppConfig.debugMode) anchor ?: return@let else toolbarBinding?.actionButton
                    ?: return@let
            ListPopupDialog.Builder<T>(context)
                    .addModels(items).build()
                    .apply {
                        setListener { _, model ->
                            onItemSelected(model)
                        }
                        selectedItem?.let { setSelectedItem(it) }
                    }.showAtAnchor(target)
        }
    }

    override fun setItemSelectedListener(onMenuClicked: (CoverImage) -> Unit) {
        val context = context ?: return
        val anchor = toolbarBinding?.actionButton ?: return
        // Returns without showing anything when the context, the action button or the menu items
        // are missing.
        val items = bookMenu?.optionMenuItem?.value ?: return
        // Grouped menus need the multi-option dialog; flat menus use a plain list with disabled entries ignored
        if (items.any { it is CoverImage.DrawableCover }) {
            MultiOptionMenuFactory(context).buildMultiOptionDialog(items).run {
                setListener { _, model -> onMenuClicked(model) }
                showAtAnchor(anchor)
            }
        } else {
            ListPopupDialog.Builder<CoverImage>(context)
                    .addItems(items.map { ListPopupDialog.ListItem(it, enabled = it.enabled) }).build().run {
                        setListener { _, item ->
                            if (item.enabled)
                                onMenuClicked(item)
                        }
                        showAtAnchor(anchor)
                    }
        }
    }

    companion object {
        /**
         * Returns a new instance with no arguments.
         */
        fun create() = MyShelfRootFragment()
    }
}
