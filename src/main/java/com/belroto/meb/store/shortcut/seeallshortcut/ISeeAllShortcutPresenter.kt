/*
 * Contract for the see-all shortcut screen's presenter. It joins tab-text filtering, retry
 * handling and row clicks with category loading and the adapter model that the view binds.
 */
package com.belroto.meb.store.shortcut.seeallshortcut

import com.belroto.meb.store.shortcut.seeallshortcut.adapteritem.presenter.IShortcutListviewPresenter
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import unnamed.TabSelectListener

interface ISeeAllShortcutPresenter : TabSelectListener, IBaseRecyclerViewFragmentPresenter,
    IShortcutListviewPresenter {
    /**
     * Returns nothing because results reach the adapter later, through repository callbacks.
     */
    fun loadCategories()

    val adapterViewModel: BaseRecyclerviewAdapterItemViewModel
    fun onClickClearSearchInput()

}
