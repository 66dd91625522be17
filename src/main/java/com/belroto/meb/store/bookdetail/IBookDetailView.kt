package com.belroto.meb.store.bookdetail

import android.content.Context
import unnamed.WriteCommentViewModel
import unnamed.ShareData
import unnamed.MenuItemModel
import unnamed.FollowViewModel
import unnamed.CommentModel
import unnamed.Comment
import unnamed.CommentMenuItem
import unnamed.CommentItemViewModel
import unnamed.Book
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.search.StoreSearchInitialData
import android.view.View
import com.belroto.meb.dataaccess.webservice.books.TocChapter
import unnamed.BookDetailArgs
import unnamed.BookDetailView5
import unnamed.CacheItemViewModel
import unnamed.CoverImage
import unnamed.ItemActionListener2
import unnamed.SelectionListener2
import unnamed.ShelfNavigator
import unnamed.StoreSearchView

/**
 * The view also has to act as a search view, a shelf navigator and a selection and item action
 * listener.
 */
interface IBookDetailView: BookDetailView5, StoreSearchView, ShelfNavigator, SelectionListener2, ItemActionListener2 {

    val pageIndex: Int

    val context2: Context

    override fun showMessage(message: String)

    fun showError(args: BookDetailArgs)

    fun showContent()

    fun showBookDetail(data: BookDetailFragmentData)

    fun showPromotion(promotion: CacheItemViewModel)

    fun onClickBookCover(url: String?)

    /**
     * Entries in the chapter list may be null, so callers must skip or handle them.
     */
    fun showTocChapters(chapters: List<TocChapter>)

    fun showSeriesInfo(name: String, completed: Boolean, bookId: Int)

    fun showSeriesItem(bookId: Int, name: String, completed: Boolean)

    fun showRecommendations(books: List<CoverImage>, onClick: (CoverImage) -> Unit)

    override fun hideLoading()

    fun showShareDialog(shareData: ShareData?)

    fun selectPosition(position: Int)

    fun showItemListConfirmation( items: List<IBaseAdapterItemWithDiffCallback>, amount: Double, onConfirmed: () -> Unit )

    fun showMaxPercentUse(maxPercentUse: String)

    fun openMagazine(magazineName: String, isBundle: Boolean, position: Int)

    fun shareBook(url: String, bookName: String, bookId: String)

    fun showFollowDialog(followData: FollowViewModel?)

    fun showMoreMenu(items: List<MenuItemModel>, onMenuClicked: (MenuItemModel) -> Unit)

    fun setProcessingState(processing: Boolean)

    fun showAlert(message: String)

    fun showBookDetail(data: BookDetailArgs)

    fun openPublisher(publisherId: Int, publisherName: String, isAudio: Boolean)

    fun showSeriesDialog( bookList: List<Book>, useAutoDownload: Boolean, isUserLogin: Boolean, label: String? )

    fun showEditCommentDialog(editComment: CommentModel, dialogViewModel: WriteCommentViewModel)

    fun showReplyDialog(replyTo: Comment, dialogViewModel: WriteCommentViewModel)

    fun getViewContext(): Context?

    fun hideProgressBar()

    fun openSeries(seriesId: Int, seriesName: String)

    fun openBookDetail(data: BookDetailFragmentData)

    fun showPickedCommentDialog(item: CommentItemViewModel)

    fun openSeriesPage(seriesId: Int, seriesName: String, isBundle: Boolean)

    fun showCommentMenu(view: View, comment: CommentModel, list: List<CommentMenuItem>?)

    fun openSearch(data: StoreSearchInitialData)

    fun openBundle(bundleName: String)

    fun showToastWishDialog(message: String)

    fun showLoadingIndicator()

    fun hideEmptyState()

    fun dismissFollowDialog()

    fun getLastVisibleItemPosition(): Int

    fun showReviewSection()

    fun showDefaultMaxPercentUse()

    fun showConfirmDialog(onConfirmed: () -> Unit)

    fun scrollToTop()
}
