/*
 * Holds the state of a dialog for picking shortcut categories. The adapter shows a search row
 * followed by a flow-layout header, and the categories live inside that header. updateItems keeps
 * the full list in allItems and shows only the categories that are not already selected;
 * filterByWord narrows allItems by substring. Both replace the header's contents and then push the
 * fixed item list through a diff update. Only mode survives parceling, so categories must be
 * supplied again after a restore.
 */
package com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.IBaseRecyclerViewViewmodelDialogFragment
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.TapToRetryViewModel
import unnamed.FlowLayoutItem
import unnamed.SearchShortCutItemViewModel
import unnamed.SelectCategoryItem

class SelectShortcutDialogViewModel(
        var mode: Int = 0
): IBaseRecyclerViewViewmodelDialogFragment, Parcelable {

    override fun describeContents() = 0

    val headerItem = FlowLayoutItem()

    /**
     * This list always has two entries, and filtering never adds or removes adapter rows, only the
     * contents of headerItem.
     */
    val items = listOf<IBaseAdapterItemWithDiffCallback>(
            SearchShortCutItemViewModel(),
            headerItem
    )

    val allItems = mutableListOf<SelectCategoryItem>()

    val adapter = BindableRecyclerViewAdapter(items)

    var isEmpty = ObservableBoolean(true)

    val tapToRetryViewModel = TapToRetryViewModel()


    fun refreshAdapter() {
        adapter.updateItemWithDiffCallback(items)
    }

    /**
     * Filters from allItems rather than from what is shown now, so typing "ab" and then "a" widens
     * the result again. The matching is case-sensitive and also ignores the selected-category
     * exclusion applied in updateItems.
     */
    fun filterByWord(word: String) {
        headerItem.replaceItems(
                allItems.filter {
                    it.categoryName.contains(word)
                }.toMutableList()
        )
        refreshAdapter()
    }

    /**
     * isEmpty is only ever switched to false here, so an empty newItems leaves it as it was
     * instead of setting it back to true.
     */
    fun updateItems(newItems: List<SelectCategoryItem>, selectedCategoryList: List<Int>?){
        if (newItems.isNotEmpty()){
            isEmpty.set(false)
        }
    
    
        allItems.clear()
        newItems.forEach {
            // Every category's count is overwritten with the dialog's mode.
            it.count = mode
            allItems.add(it)
        }
        allItems.forEach {
            it.count = mode
        }
    
        // The "!= true" check keeps every category when selectedCategoryList is null, and
        // otherwise drops the ones whose id appears in it.
        val notMatchAddedCategoryList = allItems.filter {
            selectedCategoryList?.contains(it.categoryId) != true
        }
        
        headerItem.replaceItems(notMatchAddedCategoryList.toMutableList())
        refreshAdapter()
    }

    /**
     * The header receives the same presenter as its payload, so the category cells inside it can
     * reach the presenter even though they are not adapter rows.
     */
    override fun setPresenter(presenter: Any) {
        adapter.setPresenter(presenter)
        headerItem.payload = presenter
    }

    // region parcelable interface
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Writes one int, which the Parcel constructor reads back as mode.
        writeInt(mode)
    }

    constructor(source: Parcel) : this(
            source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectShortcutDialogViewModel> = object : Parcelable.Creator<SelectShortcutDialogViewModel> {
            override fun createFromParcel(source: Parcel): SelectShortcutDialogViewModel = SelectShortcutDialogViewModel(source)
            override fun newArray(size: Int): Array<SelectShortcutDialogViewModel?> = arrayOfNulls(size)
        }
    }
    //  endregion parcelable interface
}
