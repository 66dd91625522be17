/*
 * Shows an editable list of store shortcuts driven by an ISettingShortcutPresenter. onCreateView
 * inflates the binding, then initPresenter creates the presenter and adapter and starts observing
 * the item list, and only then does setupRecyclerView attach that adapter and a drag-and-swipe
 * decoration that forwards moves and deletes to the presenter. The presenter calls back through
 * the ISettingShortcutView methods, several of which act on the select-shortcut and select-color
 * dialog view models instead of the screen itself. Leaving goes through isSelectable, which asks
 * to save when the presenter reports unsaved changes.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.store.shortcut.settingshortcut.ISettingShortcutPresenter
import com.belroto.meb.store.shortcut.settingshortcut.SettingShortcutPresenterImpl
import com.belroto.meb.store.shortcut.settingshortcut.selectcolordialog.DialogSelectColorViewModel
import com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog.SelectShortcutDialogViewModel
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.DragAndSwipeItemDecoration
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

/**
 * Settings screen for store shortcuts. The ISettingShortcutView callbacks are repurposed here for
 * shortcut actions, as each override's comment states.
 */
internal class SettingShortcutFragment : ActiveAwareFragment(), ISettingShortcutView {
    /**
     * Null until onCreateView inflates the layout; every use except the final return goes through
     * ?. calls.
     */
    private var binding: BaseRecyclerBinding? = null
    /**
     * Holds the most recently built color dialog so that showRetry can dismiss it.
     */
    private var dialog: BaseDialogFragment? = null
    /**
     * Backs the screen's loading flag, which showContent sets and hideLoading clears.
     */
    private var viewModel = BaseRecyclerViewFragmentViewModel()
    /**
     * Gates the navigation in showBook.
     */
    private var isEnabled = true

    /**
     * Ensure that creating the view model is done in a single thread
     */
    private val selectShortcutViewModel by lazy {
        // The same instance serves showError, hideContent, showItems and showTitle, so all of them
        // act on one dialog model.
        SelectShortcutDialogViewModel()
    }
    /**
     * The toolbar carries the more-menu icon and the reset title, and its option-menu text view is
     * switched on.
     */
    private var toolbarViewModel = CartTotal(
        R.mipmap.more_menu_white,
        string(R.string.shortcut_reset_title)
    ).apply { showOptionMenuTextView.set(true) }
    /**
     * Null until initPresenter runs; a new presenter replaces it each time the view is created.
     */
    private var presenter: ISettingShortcutPresenter? = null

    /**
     * Assigned in initPresenter; calling getAdapter before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BindableRecyclerViewAdapter
    /**
     * Created in setupRecyclerView, so it is still null while initPresenter runs.
     */
    private var dragAndSwipeDecoration: DragAndSwipeItemDecoration? = null

    /**
     * Read from the arguments; it decides showAll in showBook and is posted on the bus by
     * showProgress.
     */
    private var storeType = StoreTabType.UNKNOWN

    /**
     * Replaced each time showColorDialog opens, so showDialog always targets the latest color
     * dialog.
     */
    private var selectColorViewModel: DialogSelectColorViewModel? = null

    /**
     * -1 when the arguments hold no category id; it serves both as the presenter's group id and as
     * the navigation group.
     */
    @Suppress("MemberVisibilityCanPrivate")
    private var categoryId = -1

    /**
     * [ISettingShortcutView] shows the loading indicator
     */
    override fun showContent() {
        // onCreateView calls this before initPresenter, whose hideLoading clears the flag again
        // before the reload starts.
        viewModel.isLoading.set(true)
    }

    /**
     * [ISettingShortcutView] opens the category selection for the shortcut
     */
    override fun showBook(item: StoreSettingShortcutItem) {
        // When the gate is false, the call does nothing.
        if (isEnabled) {
            // The screen's group id goes as the group and the shortcut's index as the category;
            // for example, a BUFFET store type sends showAll = true.
            navigateToSeeAllShortcut(
                categoryGroupId = CategoryGroupId(categoryId),
                categoryId = item.index,
                showAll = storeType == StoreTabType.BUFFET
            )
        }
    }

    /**
     * [ISettingShortcutView] dismisses the dialog
     */
    override fun showRetry() {
        // Does nothing until a color dialog has been built.
        dialog?.dismiss()
    }

    /**
     * [ISettingShortcutView] shows tap to retry in the select shortcut dialog
     */
    override fun showError() {
        selectShortcutViewModel?.tapToRetryViewModel?.isShowing?.set(true)
    }

    /**
     * [ISettingShortcutView] selects the color in the color dialog
     */
    override fun showDialog(viewModel: ColorShortcutItem) {
        // Does nothing if no color dialog has been opened yet.
        selectColorViewModel?.selectColorItem(viewModel)
    }

    /**
     * [ISettingShortcutView] updates the items of the select shortcut dialog
     */
    override fun showItems(item: List<SelectCategoryItem>) {
        // The presenter's current shortcut ids are passed along with the items, or null when there
        // is no presenter.
        selectShortcutViewModel?.updateItems(item, presenter?.getShortcutIds())
    }

    /**
     * Initializes the presenter
     */
    private fun initPresenter() {
        // A missing argument bundle or key yields -1.
        categoryId = arguments?.getInt(ARG_CATEGORY_ID) ?: -1
        // The event bus is unregistered while this screen is open and registered again in
        // onDestroyView; the presenter registered there is let go before a new one replaces it.
        presenter?.unregisterEventBus()
        // The new presenter reports back to this fragment as its view.
        presenter = SettingShortcutPresenterImpl(
            this,
            CategoryGroupId(categoryId)
        )
        // When the argument is missing, -1 is passed to getType.
        storeType = StoreTabType.getType(arguments?.getInt(ARG_STORE_TYPE) ?: -1)
        binding?.viewModel = viewModel
        binding?.setShortcutPresenter(presenter)
        binding?.toolbarViewModel = toolbarViewModel

        // Must come before observeItemList, because the observer calls getAdapter.
        adapter = BindableRecyclerViewAdapter(presenter = presenter)
        // Each emitted list is diffed into the adapter. Swipe-to-delete is enabled only when
        // hasMultipleShortcuts returns true, and a null presenter disables it. If a list arrives
        // before setupRecyclerView creates the decoration, the ?. skips the flag until the next
        // emission.
        presenter?.observeItemList { itemList ->
            getAdapter().updateItemWithDiffCallback(itemList)
            getDragAndSwipeDecoration()?.swipeDeleteEnabled = getPresenter()?.hasMultipleShortcuts() ?: false
        }
        // Clears the flag that showContent set, before the reload is requested.
        hideLoading()
        // The reloaded list reaches the adapter through the observer registered above.
        presenter?.reloadShortcutList()
    }

    /**
     * Sets up the recycler view
     */
    private fun setupRecyclerView() {
        toolbarViewModel.showBackButton.set(true)
        toolbarViewModel.title.set(getString(R.string.setting_shortcut_page_name))

        // Relies on initPresenter having already created the adapter.
        binding?.content?.recyclerView?.adapter = getAdapter()

        // Pull-to-refresh is turned off, so the list changes only through the presenter.
        binding?.content?.swipeRefresh?.isRefreshing = false
        binding?.content?.swipeRefresh?.isEnabled = false

        //drag drop and swipe to delete function for recycler view
        val recyclerView = binding?.content?.recyclerView
        // If the binding is null, a null recycler view is passed here.
        dragAndSwipeDecoration = DragAndSwipeItemDecoration.createAndAttachToRecyclerView(recyclerView,
            true,
            true,
            false,
            false)
        // With the reorder button hidden, drags start through showAnchor.
        getDragAndSwipeDecoration()?.showReorderButton = false
        getDragAndSwipeDecoration()?.setOnMoveListener(object: DragAndSwipeItemDecoration.onMoveListener {
            override fun onMoved(fromPosition: Int, toPosition: Int) {
                // Adapter positions go to the presenter as they are; the presenter owns the
                // reordering.
                getPresenter()?.moveItem(fromPosition, toPosition)
            }
        })
        getDragAndSwipeDecoration()?.setOnDeleteListener(object: DragAndSwipeItemDecoration.onDeleteListener {
            override fun onDelete(position: Int) {
                // The decoration reports the swiped position, and the presenter removes that item.
                getPresenter()?.removeItemAt(position)
            }
        })
    }

    /**
     * Shows the color dialog
     *
     * @param item of type [StoreSettingShortcutItem]
     */
    private fun showColorDialog(item: StoreSettingShortcutItem) {
        // A fresh view model is made for each open, seeded with the shortcut's index and the
        // palette entry for its hex color.
        selectColorViewModel = DialogSelectColorViewModel(item.index, ColorPalette.fromHexCode(item.colorHexCode))
        selectColorViewModel?.also {
            val builder = BaseDialogFragment.Builder()
            builder.setData(it, R.layout.dialog_select_color, presenter)
            builder.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            builder.title(item.categoryName)
            // If fragmentManager is null, the return skips show, but dialog already refers to the
            // built instance.
            builder.build().also {
                dialog = it
                it.setOnDismissListener(object : DialogDismissListener {
                    override fun onDismiss() {
                        // Any dismissal, however it is triggered, makes the presenter clear its
                        // shortcuts.
                        presenter?.clearShortcuts()
                    }
                })
            }.show(fragmentManager ?: return, "")
        }
    }

    /**
     * The list observer and the decoration callbacks reach the adapter, decoration and presenter
     * through these accessors.
     */
    fun getAdapter(): BindableRecyclerViewAdapter {
        return adapter
    }

    fun getDragAndSwipeDecoration(): DragAndSwipeItemDecoration? {
        return dragAndSwipeDecoration
    }

    fun getPresenter(): ISettingShortcutPresenter? {
        return presenter
    }

    /**
     * [ISettingShortcutView] shows the message
     */
    override fun showMessage(message: String?) {
        // Nothing is shown without a context; a null message becomes empty text through orEmpty.
        context?.also {
            it.showAlertMessage(message.orEmpty())
        }
    }

    /**
     * [ISettingShortcutView] hides tap to retry in the select shortcut dialog
     */
    override fun hideContent() {
        selectShortcutViewModel?.tapToRetryViewModel?.isShowing?.set(false)
    }

    /**
     * [ISettingShortcutView] starts dragging the item that contains the view
     */
    override fun showAnchor(view: View) {
        if (view != null) {
            // A view that no recycler ViewHolder contains starts no drag.
            binding?.content?.recyclerView?.findContainingViewHolder(view)?.also {
                dragAndSwipeDecoration?.startDrag(it)
            }
        }
    }

    /**
     * [ISettingShortcutView] posts the store type and navigates back
     */
    override fun showProgress() {
        // Hides loading, then posts the store type, then navigates back, so the post goes out
        // before the screen leaves.
        hideLoading()
        postBus(StoreTypeViewModel(storeType))
        navigateBack()
    }

    /**
     * [ISettingShortcutView] hide the loading
     */
    override fun hideLoading() {
        viewModel.isLoading.set(false)
    }

    /**
     * [ISettingShortcutView] filters the select shortcut dialog by the word
     */
    override fun showTitle(word: String) {
        // Narrows the select-shortcut dialog's list to the given word.
        selectShortcutViewModel?.filterByWord(word)
    }

    /**
     * [ISettingShortcutView] shows the shortcut action menu
     */
    override fun showPopup(view: View, item: StoreSettingShortcutItem, isDefault: Boolean) {
        // Without a context, no popup appears.
        context?.also {
            // Default items get a third Delete entry; other items offer only Select category and
            // Change color.
            val popup = if (isDefault) {
                ListPopupDialog.createWithoutTheme(
                    it,
                    *arrayOf(
                        string(ShortcutAction.SELECT_CATEGORY.menuTitleStrId),
                        string(ShortcutAction.CHANGE_COLOR.menuTitleStrId),
                        string(ShortcutAction.DELETE.menuTitleStrId)
                    )
                )
            } else {
                ListPopupDialog.createWithoutTheme(
                    it,
                    *arrayOf(
                        string(ShortcutAction.SELECT_CATEGORY.menuTitleStrId),
                        string(ShortcutAction.CHANGE_COLOR.menuTitleStrId)
                    )
                )
            }
            
            popup.listener = object: ListPopupDialog.ItemClickListener<String> {
                override fun onItemClick(position: Int, menu: String) {
                    // Entries are matched by title rather than position because the two menus
                    // differ in length; a title that matches none of the three does nothing.
                    when (menu) {
                        string(ShortcutAction.SELECT_CATEGORY.menuTitleStrId) -> {
                            showBook(item)
                        }
                        string(ShortcutAction.CHANGE_COLOR.menuTitleStrId) -> {
                            // The item is toggled in the presenter before its color dialog opens.
                            presenter?.toggleItemSelection(item.index)
                            showColorDialog(item)
                        }
                        string(ShortcutAction.DELETE.menuTitleStrId) -> {
                            presenter?.deleteShortcutItem(item)
                        }
                    }
                }
            }
            // The popup is anchored to the view that was tapped.
            popup.showAtAnchor(view)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_shortcut, container, false)
        // The order matters: setupRecyclerView needs the adapter that initPresenter creates.
        showContent()
        initPresenter()
        setupRecyclerView()

        // In the no-limits layout the toolbar is padded by the status bar height and made that
        // much taller; for example, a 112 px toolbar dimension and a 63 px status bar give 175 px.
        if (isNoLimitsLayout(activity)) {
            val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
            binding?.content?.toolbarContainer?.setPadding(0, statusBarHeight, 0, 0)
            binding?.content?.toolbarContainer?.also {
                it.layoutParams?.height = (DisplayUtils.getDimenPx(R.dimen.tool_bar_with_option_menu_height) + statusBarHeight).toInt()
            }
        }

        // Throws if inflation left the binding null.
        return binding!!.root
    }

    /** Each return to the page shows the user's shortcuts as the server holds them. */
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onDestroyView() {
        // Registration happens before super.onDestroyView runs.
        presenter?.registerEventBus()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Also the last step before the fragment is destroyed; any presenter replaced earlier was
        // already unregistered in initPresenter.
        presenter?.unregisterEventBus()
        super.onDestroy()
    }

    override fun getScreenName(): Boolean = false

    /**
     * Returns false only when there are unsaved changes and no context, in which case no dialog is
     * shown. Otherwise it returns true, either after showing the save prompt or after navigating
     * back directly.
     */
    override fun isSelectable(): Boolean {
        if (presenter?.hasUnsavedChanges() == true) {
            context?.also { context ->
                showAlertDialog(
                    context,
                    title = getString(R.string.alert_setting_shortcut_title),
                    alertMessage = getString(R.string.alert_setting_shortcut_message),
                    flag = false,
                    negativeText = getString(R.string.alert_setting_shortcut_negative),
                    negativeListener = {
                        navigateBack()
                    },
                    positiveText = getString(R.string.alert_setting_shortcut_positive),
                    positiveListener = {
                        presenter?.saveShortcuts {
                            // After the save completes, showProgress posts the store type and
                            // leaves the screen.
                            showProgress()
                        }
                    }
                )
            } ?: return false
        } else {
            // With no unsaved changes, the screen leaves without prompting.
            navigateBack()
        }
        return true
    }

    companion object {
        private const val ARG_CATEGORY_ID = "categoryId"
        private const val ARG_STORE_TYPE = "storeType"

        /**
         * Stores the group id and store type that initPresenter reads back under the same keys.
         */
        fun newInstance(categoryGroupId: CategoryGroupId, storeType: Int) = SettingShortcutFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_CATEGORY_ID, categoryGroupId.id)
                putInt(ARG_STORE_TYPE, storeType)
            }
        }
    }
}
