/*
 * Drives the advanced search screen by keeping one AdvanceSearchViewModel built from the initial
 * data and showing it on the attached SettingView. After each state change it posts
 * viewModel.copy() wrapped in a ModelHolder on the event bus. attachView subscribes this presenter
 * to the bus and detachView unsubscribes it, so the @Subscribe handlers only run between those
 * calls. Category groups are fetched from the store data source only when the initial data carried
 * none, both on attach and on a ReloadCategoriesGroupEvent. Searches, started locally or arriving
 * as bus events, post a PagerTab and ask the view to refresh.
 */
package com.belroto.meb.search.advance

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean

import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

import unnamed.SettingView
import unnamed.AdvanceSearchViewModel
import unnamed.TypeFilter
import unnamed.CategoryTabState
import unnamed.ModelHolder
import unnamed.PagerTab
import unnamed.ReloadCategoriesGroupEvent
import unnamed.ServiceLocator
import unnamed.StoreCategoryMapper
import unnamed.TabInfo
import unnamed.TabNameHolder
import unnamed.TabSelection
import unnamed.postBus
import org.greenrobot.eventbus.Subscribe
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class AdvanceSearchPresenterImpl(initialData: AdvanceSearchInitialData) :
    AdvanceSearchPresenter {
    private var view: SettingView? = null
    /**
     * Built once, so search state survives detach and reattach of views.
     */
    private val viewModel = AdvanceSearchViewModel(initialData)

    init {
        // Republish the search state whenever the paid filter flag toggles
        viewModel.hasPaidFilter.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
                observable as ObservableBoolean
                publishSearchState()

            }

        })
    }

    override fun detachView() {
        unsubscribeBus(this)

        view = null
    }

    override fun setCounts(minValue: Int, maxValue: Int) {

        viewModel.minValue.set(minValue)

        viewModel.maxValue.set(maxValue)

        publishSearchState()
    }

    override fun attachView(view: SettingView) {
        this.view = view
        if (view != null) {
            view.showItem(viewModel)
        }

        // Only fetches when the parcel brought no groups; the first callback is empty, so only the
        // second one updates the view model.
        if (viewModel.initialData.categoryGroups.isEmpty()) {

            ServiceLocator.getStoreDataSource().getStoreCategoryGroups({

            }, {

                viewModel.setCategoryGroups(StoreCategoryMapper.toUiModelList(it))
            })

        }

        // Subscribing last means bus handlers start only after the view has been shown the model.
        subscribeBus(this)
    }

    private fun publishSearchState() {
        // Posts viewModel.copy() rather than the live view model instance.
        postBus(ModelHolder(viewModel.copy()))
    }

    @Subscribe
    fun onCategoryGroupSelectChanged(event: CategoryTabState) {
        val view = this.view
        // Events are dropped when a view is set but reports not attached; with no view at all they
        // are still applied and published.
        if (view != null && !view.isAttached()) {

        } else {
            viewModel.applyCategoryUpdate(event)
            publishSearchState()
        }
    }

    override fun onClickBack() {
        val view = this.view
        view?.refresh()


    }

    override fun onClickCategory() {
        val initialData = AdvanceSearchCategoryGroupsInitialData(
            viewModel.initialData.tabName,
            viewModel.isAdultFilterEnabled,
            viewModel.categoryGroupId,
            viewModel.categories,
            viewModel.categoryGroups
        )
        val view = this.view
        view?.openAdvanceSearchCategoryGroups(initialData)

    }

    override fun onClickContentType() {
        val view = this.view
        if (view != null) {
            val str = viewModel.initialData.tabName

            val bookType = viewModel.selectedContentType.get() ?: TypeFilter.ALL

            view.selectContentType(str, bookType)
        }
    }

    /**
     * Uses the passed-in view model, which shadows the field; that instance is reset, posted and
     * shown.
     */
    override fun onClickReset(viewModel: AdvanceSearchViewModel) {
        viewModel.reset()
        postBus(ModelHolder(viewModel.copy()))
        val view = this.view
        view?.showItem(viewModel)


    }

    override fun onClickSearchButton(tabName: String?) {
        // For example, null or "" falls back to the initial tab name, while a non-empty name from
        // a bus event is used as is.
        val prePage = if (tabName == null || tabName.isEmpty()) {
            viewModel.initialData.tabName

        } else {
            tabName

        }
        postBus(PagerTab(prePage))

        val view = this.view
        view?.refresh()

    }

    @Subscribe
    fun onClickSearchFromCategoriesGroup(event: TabNameHolder) {
        onClickSearchButton(event.tabName)
    }

    @Subscribe
    fun onClickSearchFromContentType(event: TabInfo) {
        // Content type selection reports its search the same way, by tab name.
        onClickSearchButton(event.tabName)
    }

    override fun onClickSortByDate() {
        this.viewModel.setSelectedTab(1)
        publishSearchState()
    }

    override fun onClickSortByPrice() {
        this.viewModel.setSelectedTab(2)
        publishSearchState()
    }

    @Subscribe
    fun onContentTypeSelectChanged(event: TabSelection) {
        val view = this.view
        if (view != null && !view.isAttached()) {

        } else {
            viewModel.applyContentType(event)
            publishSearchState()
        }
    }

    @Subscribe
    fun onReloadCategoriesGroup(event: ReloadCategoriesGroupEvent) {
        // The same guard as in attachView applies: a reload does nothing when groups came with the
        // initial data.
        if (viewModel.initialData.categoryGroups.isEmpty()) {

            ServiceLocator.getStoreDataSource().getStoreCategoryGroups({

            }, {
                viewModel.setCategoryGroups(StoreCategoryMapper.toUiModelList(it))
            })
        }
    }
}
