/*
 * Contract for the shelf screen's presenter, combining the base book presenter, e-ink pager, item
 * scaling and shelf-item control roles with calls for edit mode, selection, primary and secondary
 * buttons, view wiring and lifecycle. Implementations receive the view model and the detail view
 * through setters rather than the constructor.
 */
package unnamed

import android.view.View
import com.belroto.meb.myshelf.presenter.IBaseMyBookPresenter
import com.belroto.meb.view.eink.IEinkViewPagerPresenter

interface MyShelfPresenter : IBaseMyBookPresenter, IEinkViewPagerPresenter, ItemScaleView, ShelfItemController {
    fun init()
    fun setViewModel(viewModel: MyShelfPageViewModel)
    fun onCoverLongClick(coverImage: CoverImage, itemView: View): Boolean
    fun getCoverImages() : List<CoverImage>
    fun isEditMode() : Boolean
    fun enterEditMode()
    fun onPrimaryButtonClick()
    fun onSecondaryButtonClick()
    fun exitEditMode()
    fun refresh()
    fun selectAll()
    fun deselectAll()
    fun setDetailView(detailView: MyShelfPageView)
    fun setVisible(flag: Boolean)
    fun getMoveDestination() : MoveDestination
    fun loadBooks()
    fun onResume()
    fun onPause()
}
