/*
 * Turns the advanced search view model's current choices into the search condition and sort that
 * the search request uses. Each helper reads the view model's observable fields once, and a null
 * result means that filter is left off.
 */
package unnamed

fun AdvanceSearchViewModel.getSearchFilterBusinessModel(
    searchType: AbstractRequest,
): SearchCondition {
    val priceRange = buildPriceRange(this)
    val categoryList = buildCategoryList(this)
    val displayMode = buildDisplayMode(this)

    // The display mode goes into ageFilter and the price range into genreFilter.
    return SearchCondition(
        typeFilter = searchType,
        ageFilter = displayMode,
        genreFilter = priceRange,
        tags = categoryList,
        rangeFilter = this.selectedContentType.get() as TypeFilter
    )
}

private fun buildDisplayMode(vm: AdvanceSearchViewModel): AbstractBase {
    return if (vm.hasPaidFilter.get()) SearchDisplayModeList else DefaultState
}

private fun buildPriceRange(vm: AdvanceSearchViewModel): PriceRange? {
    // With the paid filter on there is no price range, and the display mode switches to
    // SearchDisplayModeList.
    if (vm.hasPaidFilter.get()) return null

    val min = vm.minValue.get()
    val max = vm.maxValue.get()

    // ไม่กรองเลยถ้าเป็น default (0–999)
    if (min == 0 && max == 999) return null

    // A maximum of 999 means no upper bound, so 100 to 999 gives min 100 with a null max, while 0
    // to 500 gives 0 and 500.
    return PriceRange(
        min = min,
        max = max.takeIf { it != 999 }?.toFloat()
    )
}

fun AdvanceSearchViewModel.copyValueFrom(anotherModel: AdvanceSearchViewModel) {
    this.updateFromInitialData(anotherModel.toInitialData())
}

private fun buildCategoryList(vm: AdvanceSearchViewModel): List<SearchCategory>? {
    if (vm.isSearchEnabled) return null

    // The adult filter limits categories to the group matching categoryGroupId, and no match gives
    // null.
    if (vm.isAdultFilterEnabled) {
        val selectedGroup =
            vm.categoryGroups.firstOrNull { it.id == vm.categoryGroupId }
        return selectedGroup?.categories?.let { list ->
            StoreCategoryModelMapper.toBusinessModels(list)
        }
    } else {
        return StoreCategoryModelMapper.toBusinessModels(vm.categories)
    }
}

fun AdvanceSearchViewModel.getSearchSortBusinessModel(): SearchSort {

    // Tab 2 gives StoppedState; tab 1 and every other tab give NoOpHandler.
    return when (this.selectedTab.get()) {
        1 -> NoOpHandler
        2 -> StoppedState
        else -> NoOpHandler // fallback ป้องกัน tab เกิน range
    }
}
