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
            model.selectedType = itemViewModel.getType()
            val items = model.itemsLiveData.value
            items?.forEach {
                it.selected.value = it.getType() == itemViewModel.getType()
            }
        }
        postBus(TabSelection(headerModel?.tabName.manageNull(), itemViewModel.getType()))
    }

    private fun loadContentTypes() {
        val types = listOf(TypeFilter.ALL, TypeFilter.BOOK, TypeFilter.AUDIO)
        view?.getHeaderModel()?.let { model ->
            val items = types.mapToAdvanceSearchSelectContentTypeItemViewModels(model.selectedType)
            model.itemsLiveData.value = items
            model.adapterLiveData.value = BindableRecyclerViewAdapter(items, this)
        }
    }

    fun detachView() {
        view = null
    }

    fun attachView(view: HeaderHolder) {
        this.view = view
        loadContentTypes()
    }

    override fun onClickBack(viewModel: AdvanceSearchTab) {
        view?.clearHeader()
    }

    override fun onClickSearchButton(viewModel: AdvanceSearchTab) {
        postBus(TabInfo(viewModel.tabName))
        view?.clearHeader()
    }

}
