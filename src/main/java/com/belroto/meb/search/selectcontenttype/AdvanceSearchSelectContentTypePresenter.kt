/*
 * Drives the content-type picker in the advanced search header. Attaching a view fills its header
 * model with All, Book and Audio items and an adapter. Picking an item marks it as selected and
 * posts a TabSelection on the event bus. Back and search both clear the header, and search first
 * posts a TabInfo. Once the view is detached, calls that touch it do nothing.
 */
package com.belroto.meb.search.selectcontenttype

import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.AdvanceSearchContentTypeItem
import unnamed.AdvanceSearchTab
import unnamed.HeaderHolder
import unnamed.TabInfo
import unnamed.TabSelection
import unnamed.TypeFilter
import unnamed.manageNull
import unnamed.mapToAdvanceSearchSelectContentTypeItemViewModels
import unnamed.postBus

class AdvanceSearchSelectContentTypePresenter : IAdvanceSearchSelectContentTypePresenter {
    private var view: HeaderHolder? = null

    override fun selectContentType(itemViewModel: AdvanceSearchContentTypeItem) {
        val headerModel = view?.getHeaderModel()
        headerModel?.let { model ->
            model.setSelectedType(itemViewModel.type)
            val items = model.getItemsLiveData().get()
            items?.forEach {
                // Every item is rewritten, so only items whose type equals the tapped one stay
                // selected; tapping BOOK sets ALL and AUDIO to false.
                it.selected.set(it.type == itemViewModel.type)
            }
        }
        // Posted even when no view is attached, with the tab name passed through manageNull.
        postBus(TabSelection(headerModel?.getTabName().manageNull(), itemViewModel.type))
    }

    private fun loadContentTypes() {
        val types = listOf(TypeFilter.ALL, TypeFilter.BOOK, TypeFilter.AUDIO)
        view?.getHeaderModel()?.let { model ->
            val items = types.mapToAdvanceSearchSelectContentTypeItemViewModels(model.getSelectedType())
            model.getItemsLiveData().set(items)
            model.getAdapterLiveData().set(BindableRecyclerViewAdapter(items, this))
        }
    }

    fun detachView() {
        view = null
    }

    fun attachView(view: HeaderHolder) {
        this.view = view
        // Loading on each attach builds the list from the model's currently selected type, so an
        // earlier choice shows as selected again.
        loadContentTypes()
    }

    override fun onClickBack(viewModel: AdvanceSearchTab) {
        view?.clearHeader()
    }

    override fun onClickSearchButton(viewModel: AdvanceSearchTab) {
        postBus(TabInfo(viewModel.getTabName()))
        view?.clearHeader()
    }

}
