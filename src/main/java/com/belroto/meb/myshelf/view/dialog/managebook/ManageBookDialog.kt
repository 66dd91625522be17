/*
 * Builds and shows a popup for moving, copying or removing books between collections: a menu model
 * whose visible options depend on the current location, and a list of stored collections followed
 * by a create entry. show() builds one PopupDialog, wires its icon click and dismiss callback to
 * the presenter, and displays it; the presenter sends item clicks back here. A chosen action goes
 * to the listener given to show() through performAction, which then dismisses the dialog.
 * Dismissal ends in clearDialog, which drops the dialog so show() can build a new one, while
 * selectedItems holds a pending Move or Copy until a target collection is picked.
 */
package com.belroto.meb.myshelf.view.dialog.managebook

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import unnamed.AppConfig
import unnamed.BookCollection
import unnamed.ManageBookDialogAction as BookItem
import unnamed.mapToManageBookDialogSelectCollectionItemViewModels
import unnamed.CollectionManager
import unnamed.CollectionState
import unnamed.CreateCollectionItem
import unnamed.DialogDismissListener
import unnamed.FragmentManager
import unnamed.Logger
import unnamed.MoveDestination
import unnamed.MyShelfManageMenu
import unnamed.PopupDialog
import unnamed.createCollectionDialog
import unnamed.ResourceHelper
import unnamed.TitledDialogFragment
import unnamed.UIUtils

class ManageBookDialog(currentLocation: MoveDestination, val collectionManager: CollectionManager) {
    private var fragmentManager: FragmentManager? = null
    private var dialog: PopupDialog? = null
    private var dialogTag: String? = null
    private val presenter: ManageBookDialogPresenter by lazy { ManageBookDialogPresenter(this, collectionManager) }

    /**
     * No-op listener used before the first show(), so performAction does nothing until a caller
     * supplies one.
     */
    private object DefaultActionListener : (BookItem) -> Unit {
        override fun invoke(action: BookItem) {}
    }

    /**
     * No-op listener set by clearDialog, so an action arriving after dismissal is dropped instead
     * of reaching the previous caller.
     */
    private object ResetActionListener : (BookItem) -> Unit {
        override fun invoke(action: BookItem) {}
    }

    /**
     * Rows are read from the database once, when this object is built: every non-null stored
     * collection as a selectable item, then one create entry last.
     */
    val adapter = BindableRecyclerViewAdapter(
        mutableListOf<IBaseAdapterItemViewModel>().apply {
            addAll(
                this@ManageBookDialog.collectionManager.loadCollectionDataFromDB().filterNotNull().mapToManageBookDialogSelectCollectionItemViewModels()
            )
            add(CreateCollectionItem())
        }, presenter
    )

    /**
     * Flags follow the location: Active shows move only; Shelf shows copy and remove-from-all;
     * CollectionTarget shows all four; any other location shows none. In e-ink mode the list
     * adapter is wrapped as the single item of a paginated view.
     */
    val viewModel: MyShelfManageMenu by lazy {
        MyShelfManageMenu(
            showMoveToCollection =
                currentLocation is MoveDestination.Active || currentLocation is MoveDestination.CollectionTarget,
            showCopyToCollection =
                currentLocation is MoveDestination.Shelf || currentLocation is MoveDestination.CollectionTarget,
            showRemoveFromCollection = currentLocation is MoveDestination.CollectionTarget,
            showRemoveFromAllCollection =
                currentLocation is MoveDestination.Shelf || currentLocation is MoveDestination.CollectionTarget,
            collectionAdapter =
                if (AppConfig.isEinkMode)
                    BindableRecyclerViewAdapter(
                        listOf(EinkPaginationRecyclerView(false, 4, adapter, null, true)), presenter
                    )
                else adapter
        )
    }

    private var actionListener: (BookItem) -> Unit = DefaultActionListener

    /**
     * The listener runs before dismissal, because dismissing leads to clearDialog, which replaces
     * the listener.
     */
    fun performAction(action: BookItem) {
        actionListener(action)
        dialog?.dismiss()
    }

    fun show(fragmentManager: FragmentManager?, tag: String, onActionSelected: ((BookItem) -> Unit)) {
        // return if in progress
        if (dialog != null) return

        // The tag is kept so that refreshDialog can pick the same title that is chosen below.
        actionListener = onActionSelected
        dialogTag = tag
        dialog = TitledDialogFragment.Builder().apply {
            title(
                ResourceHelper.getString(
                    if (tag == "dialog_manage_book_move") {
                        R.string.myshelf_manage_dialog_item_manage_collection
                    } else {
                        R.string.myshelf_manage_dialog_title
                    }
                )
            )
            setData(viewModel, R.layout.dialog_manage_book, presenter)
            // E-ink uses 80% of the screen width, centred; for example, a 1000 px wide screen
            // gives 800 px. Otherwise the dialog is full width at the bottom.
            size(
                if (AppConfig.isEinkMode) (UIUtils.getScreenWidth(Logger.getAppContext()) * 0.8).toInt()
                else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity(if (AppConfig.isEinkMode) Gravity.CENTER else Gravity.BOTTOM)
        }.build()
        // Kept for showCreateCollectionDialog, which opens its dialog through this manager.
        this.fragmentManager = fragmentManager

        // Listener
        dialog?.apply {
            setEditModeText("")
            setIconDrawable(UIUtils.getDrawable(R.drawable.arrow_left))
            // The icon click returns to the first step: the default title and no pending Move or
            // Copy.
            setActionClickListener(View.OnClickListener {
                presenter.refreshView()
            })
            // Dialog dismiss event handle
            setDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    presenter.onDismiss()
                }
            })
        }

        // If fragmentManager is null, the dialog is built but not shown.
        refreshDialog()
        fragmentManager?.let {
            dialog?.show(it, tag)
        }
    }

    /**
     * Only a LoadedState result reaches the callback. Nothing opens when no fragmentManager is
     * held, which is the case before show() or after clearDialog.
     */
    fun showCreateCollectionDialog(onCollectionCreated: (BookCollection) -> Unit) {
        createCollectionDialog { state ->
            if (state is CollectionState.LoadedState) {
                onCollectionCreated(state.collection)
            }
        }.also { createDialog -> fragmentManager?.let { manager -> createDialog.show(manager, "create_collection_dialog") } }
    }

    fun refreshDialog() {
        dialog?.apply {
            setTitle(
                ResourceHelper.getString(
                    if (this@ManageBookDialog.dialogTag == "dialog_manage_book_move") {
                        R.string.myshelf_manage_dialog_item_manage_collection
                    } else {
                        R.string.myshelf_manage_dialog_title
                    }
                )
            )
            setExpanded(false)
        }
        viewModel.selectedItems.value = null
    }

    /**
     * Enters the target-picking step: the stored Move or Copy is read later by the presenter's
     * applyCollection.
     */
    fun updateTitleAndAction(title: String, action: BookItem) {
        dialog?.setTitle(title)
        viewModel.selectedItems.value = action
    }


    /**
     * This does not dismiss anything; it runs from the dismiss callback and only releases
     * references.
     */
    fun clearDialog() {
        fragmentManager = null
        dialog = null
        actionListener = ResetActionListener
    }

}
