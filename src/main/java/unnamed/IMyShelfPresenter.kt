/*
 * Groups the shelf presenter's calls: view attachment and lifecycle, menus, search and filtering,
 * taps and downloads per item, and a manage mode for acting on several selected books.
 */
package unnamed

import android.view.View
import androidx.databinding.ObservableBoolean

/** What the shelf screen asks of its presenter. */
interface IMyShelfPresenter {
    fun attachView(view: IMyShelfView)
    fun detachView()
    fun onViewModelBound(viewModel: MyShelfViewModel)
    fun onDestroyView()
    fun onPause()
    fun onResume()
    fun onVisibilityChanged(isVisible: Boolean)
    fun onBackPressed(): Boolean
    fun onPullToRefresh()
    fun onRefreshPosition()

    fun createMenuItems(): List<ShelfMenuItem>
    /**
     * The view is nullable here and in onClickMore, unlike onClickFilter, so implementations
     * cannot count on an anchor for these menus.
     */
    fun onMenuItemSelected(menuItem: ShelfMenuItem, view: View?): Boolean
    fun onClickMore(view: View?)
    fun onClickFilter(view: View)
    fun onSearchChanged()
    fun clearSearchText()

    /**
     * Nullable result: callers must cope with a position that yields no item.
     */
    fun getItemAt(position: Int): BorrowCountdown?
    fun getReadProgress(book: Book): Double
    fun getCollectionTarget(): BookLocation
    fun onItemClick(viewModel: ShelfItemViewModel)
    fun onItemLongClick(viewModel: ShelfItemViewModel): Boolean
    fun onItemMenuClick(viewModel: ShelfItemViewModel)
    fun onItemMenuSelected(itemViewModel: MenuItemViewModel<BookMenuAction>)
    fun onDownloadClick(viewModel: DownloadButtonViewModel)
    fun onCancelDownloadClick(viewModel: DownloadButtonViewModel)
    fun onClickShowTheOnePoint()

    /**
     * The flag is observable so bindings can follow it, but it may be null, so callers check
     * before reading it.
     */
    fun getManageModeState(): ObservableBoolean?
    fun enterManageMode()
    fun onCancelManageMode()
    fun showManageActions()
    fun selectAll()
    fun deselectAll()
    fun onSelectionReset()
    fun onDownloadSelected()
}
