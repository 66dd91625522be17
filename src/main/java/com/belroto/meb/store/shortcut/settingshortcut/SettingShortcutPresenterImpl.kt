/*
 * Drives the shortcut settings screen. A ColorListViewModel holds the ordered, colored shortcut
 * list, and every edit (move, remove, recolor, or add from a dialog or the event bus) changes it
 * and sets hasChanges. onResume and reloadShortcutList fill the list, loadSettings fetches the
 * shortcuts that can be chosen, and saveShortcuts sends the list back, clearing hasChanges only on
 * success. Model changes reach the adapter through the callback that observeItemList registers.
 */
package com.belroto.meb.store.shortcut.settingshortcut

import android.view.MotionEvent
import android.view.View
import androidx.databinding.Observable
import com.belroto.meb.store.shortcut.settingshortcut.adapteritem.presenter.ISelectShortcutPresenter
import com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog.SelectShortcutDialogViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.CategoryGroupId
import unnamed.CategoryItem
import unnamed.ColorListViewModel
import unnamed.ColorPalette
import unnamed.ColorShortcutItem
import unnamed.EmptyItem
import unnamed.FilterType
import unnamed.LoadFailure
import unnamed.NoneSelection
import unnamed.SelectCategoryItem
import unnamed.ServiceLocator
import unnamed.SettingShortcutView
import unnamed.StoreSettingShortcutItem
import org.greenrobot.eventbus.Subscribe
import unnamed.subscribeBus
import unnamed.toCategoryShortcuts
import unnamed.toSelectShortcutItems
import unnamed.toStoreSelectShortcutItems
import unnamed.unsubscribeBus

class SettingShortcutPresenterImpl(
    val view: SettingShortcutView,
    private val categoryGroupId: CategoryGroupId
) : ISettingShortcutPresenter, ISelectShortcutPresenter {

    /**
     * Set by each edit and cleared only by a successful save; hasUnsavedChanges reports it.
     */
    private var hasChanges: Boolean = false
    private val shortcutListModel = ColorListViewModel()

    /**
     * Reads the index field of each item, in current list order.
     */
    override fun getShortcutIds(): List<Int> = shortcutListModel.colorItems.map {
        it.index
    }

    override fun registerEventBus() {
        subscribeBus(this)
    }

    /**
     * True only when there is more than one item; onClickMoreMenu passes it to the popup.
     */
    override fun hasMultipleShortcuts(): Boolean = shortcutListModel.colorItems.size > 1

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        shortcutListModel.swapItems(fromPosition, toPosition)
        hasChanges = true
    }

    override fun deleteShortcutItem(viewModel: StoreSettingShortcutItem) {
        shortcutListModel.removeItem(viewModel)
        hasChanges = true

        // Unlike moveItem and removeItemAt, a delete also pushes the remaining list to the
        // repository at once.
        ServiceLocator.shortcutRepository.showShortcuts(shortcutListModel.colorItems.toCategoryShortcuts())
    }

    private fun handleLoadError(failure: LoadFailure) {
        // EmptyItem shows the error view, NoneSelection is ignored, and any other failure throws
        // NoWhenBranchMatchedException.
        if (failure == EmptyItem) {
            view.showError()
        } else if (failure != NoneSelection) {
            throw NoWhenBranchMatchedException()
        }
    }

    override fun removeItemAt(position: Int) {
        shortcutListModel.removeItemAt(position)
        hasChanges = true
    }

    override fun observeItemList(updateItem: (List<IBaseAdapterItemWithDiffCallback>) -> Unit) {
        // Each call adds one more callback. Any property change on the model then sends its full
        // itemList to updateItem.
        shortcutListModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                updateItem(shortcutListModel.itemList)
            }
        })
    }

    fun loadSettings() {
        // Passes true and a page size of -1, where the see-all screen passes false and its
        // pageSize. Secondary filters by tag; other groups filter by category.
        ServiceLocator.shortcutRepository.getAvailableShortcut(
            categoryGroupId.id,
            if (categoryGroupId.id == CategoryGroupId.secondary.id) FilterType.TAG else FilterType.CATEGORY,
            true,
            { handleLoadError(it) },
            { view.showItems(it.toSelectShortcutItems()) },
            -1
        )
    }

    override fun toggleItemSelection(position: Int) {
        shortcutListModel.selectItem(position)
    }

    override fun onSelectShortcutDialogResult(model: SelectShortcutDialogViewModel) {
        // Content is hidden while the selectable shortcuts reload after the dialog returns.
        view.hideContent()
        loadSettings()
    }

    /**
     * Receives the CategoryItem that SeeAllShortcutPresenterImpl posts for a leaf tap, but only
     * while registered. It adds or updates that entry with the event's count and mirrors the list
     * to the repository.
     */
    @Subscribe
    fun clickCategoriesForSettingShortCutEvent(event: CategoryItem) {
        shortcutListModel.addOrUpdateColor(SelectCategoryItem(event.categoryName, event.categoryId, event.count))
        ServiceLocator.shortcutRepository.showShortcuts(shortcutListModel.colorItems.toCategoryShortcuts())
        hasChanges = true
    }

    override fun reloadShortcutList() {
        // The list is first replaced by the repository's saved shortcuts, and only then are the
        // selectable ones requested.
        updateShortcutList()
        loadSettings()
    }

    override fun onShortcutItemAdded(model: SelectCategoryItem) {
        shortcutListModel.addOrUpdateColor(model)
        view.showRetry()
        hasChanges = true
    }

    override fun refresh() {
        view.showProgress()
    }

    /** The screen's toolbar keeps its own views; nothing of the presenter is bound to them. */
    override fun bindView(view: View) {}

    override fun hasUnsavedChanges(): Boolean = hasChanges

    override fun unregisterEventBus() {
        unsubscribeBus(this)
    }

    private fun updateShortcutList() {
        shortcutListModel.setColorItems(ServiceLocator.shortcutRepository.getShortcuts().toStoreSelectShortcutItems())
    }

    override fun onClickAddShortcutItem() {
        // A blank draft with an empty name, id -1 and the first palette color.
        view.showBook(
            StoreSettingShortcutItem(
                "",
                -1,
                ColorPalette.COLOR_1.colorHexCode
            )
        )
    }

    override fun onClickColorItem(viewModel: ColorShortcutItem) {
        // Recolors the item at colorIndex, and this counts as an unsaved edit.
        view.showDialog(viewModel)
        shortcutListModel.updateColor(viewModel.colorIndex, viewModel.colorHexCode)
        hasChanges = true
    }

    override fun onClickMoreMenu(view: View, item: StoreSettingShortcutItem) {
        // this.view is the screen; the parameter view is the tapped anchor.
        this.view.showPopup(view, item, hasMultipleShortcuts())
    }

    override fun onClickSaveButton() {
        saveShortcuts { view.showProgress() }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN with a non-null view shows the anchor. Returning false leaves the touch
        // unconsumed, so normal handling continues.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            this.view.showAnchor(view ?: return false)
        }
        return false
    }

    override fun saveShortcuts(onSuccess: () -> Unit) {
        view.showContent()

        // Sends the whole current list. The flag is true only for group13 and for the group from
        // CategoryGroupId.of().
        ServiceLocator.shortcutRepository.deleteShortcuts(
            categoryGroupId.id,
            shortcutListModel.colorItems.toCategoryShortcuts(),
            categoryGroupId.id == CategoryGroupId.group13.id || categoryGroupId.id == CategoryGroupId.of().id,
            { code, s, error ->
                view.hideLoading()
                view.showMessage("No internet connection. Cannot connect to server")
            },
            {
                // Cleared only here, so a failed save keeps the edits reported as unsaved.
                hasChanges = false
                onSuccess()
            }
        )
    }

    override fun onTabSelected(text: String) {
        view.showTitle(text)
    }

    override fun onResume() {
        // On each resume, the model's items are replaced by the fetched shortcuts, built with
        // toStoreSelectShortcutItems(true). A failure hides loading and shows a message.
        ServiceLocator.shortcutRepository.fetchShortcuts(
            categoryGroupId.id,
            { code, s, error ->
                view.hideLoading()
                view.showMessage("No internet connection. Cannot connect to server")
            },
            { shortcutListModel.setColorItems(it.toStoreSelectShortcutItems(true)) }
        )
    }

    override fun clearShortcuts() {
        // Resets the model's items but leaves hasChanges as it was.
        shortcutListModel.resetItems()
    }
}
