/*
 * Contract for the shortcut settings screen's presenter. It edits an ordered, colored shortcut
 * list (move, remove, select, recolor through IColorItemListener) and tracks whether those edits
 * are unsaved. It also receives categories over the event bus and saves the list, with or without
 * a success action.
 */
package com.belroto.meb.store.shortcut.settingshortcut

import com.belroto.meb.store.shortcut.settingshortcut.selectcolordialog.IColorItemListener
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.ShortcutMenuListener
import unnamed.StoreSettingShortcutItem
import unnamed.TabSelectListener
import unnamed.ViewActions

interface ISettingShortcutPresenter : IColorItemListener, TabSelectListener, ShortcutMenuListener, ViewActions {
    fun getShortcutIds(): List<Int>
    fun registerEventBus()
    fun hasMultipleShortcuts(): Boolean
    fun moveItem(fromPosition: Int, toPosition: Int)
    fun deleteShortcutItem(viewModel: StoreSettingShortcutItem)
    fun removeItemAt(position: Int)
    fun observeItemList(updateItem: (List<IBaseAdapterItemWithDiffCallback>)-> Unit)
    fun toggleItemSelection(position: Int)
    fun reloadShortcutList()
    fun hasUnsavedChanges(): Boolean
    fun unregisterEventBus()
    fun onClickAddShortcutItem()
    fun onClickSaveButton()
    fun saveShortcuts(onSuccess: () -> Unit)
    fun clearShortcuts()
}
