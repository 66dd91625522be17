/*
 * Wraps a GroupBookModel and its selectable flag as StoreSeriesItemViewModel.
 */
package unnamed

fun GroupBookModel.mapToTapSeriesCellAdapterItem(isBookSelectable: Boolean): StoreSeriesItemViewModel {
    return StoreSeriesItemViewModel(this,isBookSelectable)
}
