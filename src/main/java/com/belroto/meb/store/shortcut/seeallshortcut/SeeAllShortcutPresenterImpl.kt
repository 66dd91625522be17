/*
 * Loads a shortcut or category tree and shows it in a recycler adapter, using one of three
 * repository calls chosen by group id and the paging flag. Every successful load goes through
 * populateItems, which drops already-saved targets, sorts parents first and records every leaf
 * entry. Tab text then filters those leaves. A row click either posts a CategoryItem on the event
 * bus or hands the item to the view.
 */
package com.belroto.meb.store.shortcut.seeallshortcut

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import unnamed.CategoryGroupId
import unnamed.CategoryItem
import unnamed.EmptyItem
import unnamed.FilterType
import unnamed.LoadFailure
import unnamed.NoneSelection
import unnamed.SeeAllShortcutView
import unnamed.ServiceLocator
import unnamed.ShortcutCategoryItem
import unnamed.postBus
import unnamed.toShortcutCategoryItems
import unnamed.toShortcutListItems

class SeeAllShortcutPresenterImpl(
    val view: SeeAllShortcutView,
    private var categoryGroupId: CategoryGroupId,
    private val paginated: Boolean,
    private val shortcutFilterId: Int?,
    private val parentId: Int?,
    private val pageSize: Int
) : ISeeAllShortcutPresenter {
    override val adapterViewModel = BaseRecyclerviewAdapterItemViewModel()
    /**
     * Top-level items of the latest load, with parents first; shown again when the search text is
     * blank.
     */
    private val allItems: MutableList<ShortcutCategoryItem> = ArrayList()
    /**
     * Every childless entry at any depth of the latest load, and the only pool that onTabSelected
     * searches.
     */
    private val leafShortcuts: MutableList<ShortcutCategoryItem> = ArrayList()

    override fun loadCategories() {
        // Cleared here rather than in populateItems, so a retry through onTapToRetryClicked does
        // not append a second copy of the leaves.
        leafShortcuts.clear()
        // Secondary and group13 load shortcuts, filtered by tag for secondary and by category for
        // group13. Other groups load categories, either one page or all of them.
        if (categoryGroupId.id == CategoryGroupId.secondary.id || categoryGroupId.id == CategoryGroupId.group13.id) {
            ServiceLocator.shortcutRepository.getAvailableShortcut(
                categoryGroupId.id,
                if (categoryGroupId.id == CategoryGroupId.secondary.id) FilterType.TAG else FilterType.CATEGORY,
                false,
                { handleLoadState(it) },
                { populateItems(it.toShortcutListItems()) },
                pageSize
            )
        } else if (paginated) {
            // Passes shortcutFilterId and turns a null result into an empty list. A failure shows
            // empty content rather than an error.
            ServiceLocator.categoryRepository.getCategoryPage(
                categoryGroupId.id,
                shortcutFilterId,
                { view.showEmptyContent() },
                { populateItems(it.orEmpty().toShortcutCategoryItems()) },
                pageSize
            )
        } else {
            ServiceLocator.categoryRepository.getCategoriesPageAll(
                categoryGroupId.id,
                { view.showEmptyContent() },
                { populateItems(it.toShortcutCategoryItems()) },
                pageSize
            )
        }

    }

    /**
     * Walks the tree depth first. An item without children is kept; a parent is not kept, but its
     * children are searched. Example: A has children B and C, and C has child D, so B and D are
     * added.
     */
    private fun collectLeafShortcuts(list: List<ShortcutCategoryItem>) {
        for (shortcutCategoryItem in list) {
            if (shortcutCategoryItem.items.isNullOrEmpty()) {
                leafShortcuts.add(shortcutCategoryItem)
                continue
            }
            collectLeafShortcuts(shortcutCategoryItem.items?.toShortcutCategoryItems() ?: listOf())
        }
    }

    override fun onClickClearSearchInput() {
        view.clearSearchInput()
    }

    override fun onClickShortcutListview(viewModel: ShortcutCategoryItem) {
        // True for a parent and false for a leaf; the view receives it together with the click.
        val isShortcut = !viewModel.items.isNullOrEmpty()
        // A leaf tapped while parentId is set is posted on the bus as a CategoryItem, and
        // SettingShortcutPresenterImpl receives it while registered. Parents, and leaves with no
        // parentId, go to the view instead.
        if (viewModel.items.isNullOrEmpty() && parentId != null) {
            postBus(
                CategoryItem(
                    viewModel.shortcutName,
                    viewModel.categoryId,
                    parentId
                )
            )
        } else {
            // The category id, as a string, becomes the CacheValue.
            view.onShortcutClick(
                CacheValue(viewModel.categoryId.toString()),
                viewModel.shortcutName,
                isShortcut,
                viewModel.categoryId
            )
        }
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        // Loading is shown first because the reload answers later through callbacks.
        view.showLoading()
        loadCategories()
    }

    private fun handleLoadState(failure: LoadFailure) {
        // EmptyItem shows empty content; NoneSelection shows the error view.
        when (failure) {
            EmptyItem -> view.showEmptyContent()
            NoneSelection -> view.showError()
        }
    }

    override fun onTabSelected(text: String) {
        // Non-blank text keeps leaves whose name contains it (case-sensitive), so parents never
        // appear in results. Blank text shows the full sorted list again.
        val items = if (text.isNotBlank()){
            leafShortcuts.filter {
                it.shortcutName.contains(text)
            }
        } else allItems

        adapterViewModel.updateItem(items, false)
    }

    private fun populateItems(list: List<ShortcutCategoryItem>) {
        val items = list.toMutableList()
        // When shortcutFilterId is set, any item whose categoryId equals a saved shortcut's
        // targetId is removed. Example: saved targets 4 and 9 remove categories 4 and 9.
        if (shortcutFilterId != null) {
            val shortcuts = ServiceLocator.shortcutRepository.getShortcuts()
            for (shortcut in shortcuts) {
                items.removeAll(TargetIdMatcher(shortcut))
            }
        }
        allItems.clear()
        allItems.addAll(items)
        // The comparator puts items with children before leaves. sortWith is stable, so each group
        // keeps the repository's order.
        if (allItems.size > 1) {
            allItems.sortWith(ShortcutSortComparator())
        }
        adapterViewModel.updateItem(allItems, false)
        // Leaves come from the unsorted list, so search results follow load order rather than
        // parents-first order.
        collectLeafShortcuts(items)
    }
}
