/*
 * Shows a list of collection items that can be reordered, edited and deleted, with one layout for
 * e-ink devices and another for touch devices, chosen by AppConfig.isEink. onCreateView connects
 * the binding, adapters and drag helper to the view model, then observes its LiveData events to
 * open dialogs, navigate or refresh items. The view model's editMode flag controls whether
 * dragging is enabled, whether the action bar shows and whether the parent popup can be cancelled.
 * The bus subscriptions, the e-ink pagination link and the editMode callback set up in
 * onCreateView are undone in onDestroyView, so the two must stay paired.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import com.belroto.meb.R
import com.belroto.meb.myshelf.mycollection.MyCollectionViewModel
import com.belroto.meb.util.createBindableRecyclerViewAdapter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.getBinding
import com.belroto.meb.view.viewModelOfActivity
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.eink.IEinkPaginationView
import com.belroto.meb.view.dialog.showAlertDialog
import unnamed.SettingsItem.ThemeSettingsItem

class MyCollectionFragment : ActiveAwareFragment(),
    ManageMyCloudCallback, SelectableItem, IEinkPaginationView {

    companion object Factory {
        fun create(): MyCollectionFragment = MyCollectionFragment()
    }

    private var binding: CollectionBinding? = null
    private val viewModel by lazy {
        viewModelOfActivity(MyCollectionViewModel::class.java)
    }
    private var actionBarBinding: ActionBarBinding? = null
    private var adapter: BindableRecyclerViewAdapter? = null
    private var paginationRecyclerView: EinkPaginationRecyclerView? = null
    /**
     * Kept so onDestroyView can remove the exact callback instance it registered on editMode.
     */
    private var editModeCallback: Observable.OnPropertyChangedCallback? = null

    override fun getMenuItems(): List<CoverImage> {
        return listOf(ThemeSettingsItem)
    }

    override fun getScreenName(): Boolean {
        // Returns true only while edit mode is off.
        return !viewModel.editMode.get()
    }

    /**
     * Called with the inverse of editMode, so the parent popup cannot be cancelled while editing.
     */
    private fun notifyParentVisibility(cancelable: Boolean) {
        val parent = parentFragment as? OptionMenuPopUpHost
        parent?.setCancelable(cancelable)
    }

    private fun setBottomBarVisible(visible: Boolean) {
        // On e-ink the bar is a header inside this layout and is simply shown or hidden. Otherwise
        // the parent hosts it: passing null asks the parent to hide it, and passing the container
        // asks it to show it.
        if (AppConfig.isEink) {
            actionBarBinding?.container?.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            (parentFragment as? ViewClickListener)?.apply {
                if (!visible)
                    onViewClick(null)
                else
                    onViewClick(actionBarBinding?.container)
            }
        }
        notifyActive()
    }

    override fun getEinkPaginationRecyclerView(): EinkPaginationRecyclerView? =
        paginationRecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = getBinding(R.layout.fragment_my_collection, container)
        // On e-ink the action bar is the header already in the fragment layout. Otherwise a
        // separate bottom-bar layout is inflated for the parent to display.
        actionBarBinding = if (AppConfig.isEink)
            binding?.headerView
        else
            getBinding<ActionBarBinding>(R.layout.bottom_action_bar_edit_my_collection, container)
        adapter = BindableRecyclerViewAdapter(presenter = viewModel)
        // Dragging starts in the state editMode has now and is later toggled by the editMode
        // callback. Moves are limited to vertical and are passed to the view model as a pair of
        // item ids.
        val reorderCallback = ReorderCallback(
            viewModel.editMode.get(),
            moveEnabled = true,
            dragDirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            onMove = { fromItemId, targetItemId ->
                viewModel.moveCollection(fromItemId, targetItemId)
            }
        )
        val touchHelper = ItemTouchHelper(reorderCallback)
        adapter?.let {
            // The e-ink pager shows 9 rows per page in a single column and wraps the same base
            // adapter.
            paginationRecyclerView = EinkPaginationRecyclerView(
                isShowAsGrid = false,
                itemPerPage = 9,
                baseAdapter = it,
                spanCount = 1
            )
        }
        binding?.also { binding ->
            binding.viewModel = viewModel
            // On e-ink the recycler gets the paginated adapter, or the plain adapter if no pager
            // exists. The drag helper is attached only in the touch layout, so reordering is
            // unavailable on e-ink.
            binding.recyclerView.adapter = if (AppConfig.isEink) paginationRecyclerView?.let {
                it.createBindableRecyclerViewAdapter(
                    data = viewModel,
                    itemHeight = DisplayUtils.getDimen(R.dimen.eink_collection_item_height)
                )
            } ?: adapter else adapter
            if (!AppConfig.isEink)
                touchHelper.attachToRecyclerView(binding.recyclerView)
            binding.lifecycleOwner = this
        }
        // Adds top padding equal to the status bar height so the content starts below it.
        if (AppConfig.isEink && activity.isNoLimitsLayout())
            binding?.contentLayout?.setPadding(0, DisplayUtils.statusBarHeight(context), 0, 0)
        actionBarBinding?.viewModel = viewModel
        viewModel.deleteRequest.observe(viewLifecycleOwner, DeleteCollectionObserver(reorderCallback))
        viewModel.collectionItemsLive.observe(viewLifecycleOwner) {
            // Updates go to the base adapter even on e-ink, where the pager wraps it.
            adapter?.updateItemWithDiffCallback(it)
        }
        // Opens the create/edit dialog for the requested id and hands its result back to the view
        // model. showNow adds the dialog before the call returns.
        viewModel.editRequest.observe(viewLifecycleOwner) { collectionId ->
            createCollectionDialog(
                collectionId,
                {
                    viewModel.onCollectionResult(it)
                }
            ).showNow(childFragmentManager, "createCollectionDialog")
        }
        viewModel.selectRequest.observe(viewLifecycleOwner) { collectionId ->
            navigateToCollection(1, collectionId)
        }
        viewModel.addNewEvent.observe(viewLifecycleOwner) {
            navigateToCollectionAction(2)
        }
        viewModel.allEvent.observe(viewLifecycleOwner) {
            navigateToCollectionAction(3)
        }
        viewModel.bookshelfEvent.observe(viewLifecycleOwner) {
            viewModel.refreshAdapterItems()
        }
        viewModel.editMode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, propertyId: Int) {
                (p0 as ObservableBoolean).get().also {
                    reorderCallback.setDragEnabled(it)
                    setBottomBarVisible(it)
                    notifyParentVisibility(!it)
                }
            }
        }.also { editModeCallback = it })
        // Passes the visibility hint current at view creation. Later changes arrive through
        // setUserVisibleHint.
        viewModel.markInitialized(userVisibleHint)
        subscribeBus(this)
        if (AppConfig.isEink) {
            viewModel.setEinkPaginationView(this)
            viewModel.onSubscribeBus()
        }
        return binding?.root
    }

    override fun onDestroyView() {
        unsubscribeBus(this)
        if (AppConfig.isEink) {
            viewModel.setEinkPaginationView(null)
            viewModel.onUnsubscribeBus()
        }
        // Without this removal, later editMode changes would still call into this fragment after
        // its view and bindings are gone.
        editModeCallback?.let { viewModel.editMode.removeOnPropertyChangedCallback(it) }
        editModeCallback = null
        super.onDestroyView()
    }

    inner class DeleteCollectionObserver(callback: ReorderCallback) : Observer<CollectionItem> {

        override fun onChanged(collection: CollectionItem) {
            // Returns without a dialog when the fragment has no context. Deletion happens only
            // after the user presses the positive button.
            showAlertDialog(
                context ?: return,
                title = getString(R.string.delete_collection_title),
                content = getString(R.string.delete_collection_description),
                negativeButtonText = getString(R.string.dialog_cancel),
                positiveButtonText = getString(R.string.dialog_delete),
            ) {
                viewModel.onClickConfirmDeleteCollection(collection)
            }
        }
    }

    override fun isSelectable(): Boolean {
        return viewModel.consumeEditMode()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before STARTED the change is not forwarded. The value reaches the view model through
        // markInitialized when the view is created.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            viewModel.setVisible(isVisibleToUser)
    }

    override fun onMenuItemClick(menuItem: CoverImage, view: View?): Boolean {
        // Returning false means no menu item is handled here.
        return false
    }

    override fun onVibrationChanged(enabled: Boolean) {
        if (AppConfig.isEink)
            // On e-ink this attaches or detaches the pagination view and bus subscription, the
            // same way onCreateView and onDestroyView do.
            enabled.choose {
                viewModel.setEinkPaginationView(this)
                viewModel.onSubscribeBus()
            } otherwise {
                viewModel.setEinkPaginationView(null)
                viewModel.onUnsubscribeBus()
            }
        super.onVibrationChanged(enabled)
    }
}
