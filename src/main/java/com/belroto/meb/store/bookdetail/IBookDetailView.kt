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
import unnamed.Book2
import unnamed.BookDetailPagerData
import unnamed.BuyableBookItem
import unnamed.BookListItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.search.StoreSearchInitialData
import android.view.View
import com.belroto.meb.dataaccess.webservice.books.TocChapter
import unnamed.BookDetailArgs
import unnamed.IBuyBookView
import unnamed.CacheItemViewModel
import unnamed.CoverImage
import unnamed.CommentView
import unnamed.CommentBoxView
import unnamed.ShelfNavigator
import unnamed.StoreSearchView

/**
 * The view also has to act as a search view, a shelf navigator and a selection and item action
 * listener.
 */
interface IBookDetailView: IBuyBookView, StoreSearchView, ShelfNavigator, CommentBoxView, CommentView {

    val pageIndex: Int

    val contextOrAppContext: Context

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

    override fun showSeriesDialog( bookList: List<Book>, useAutoDownload: Boolean, isUserLogin: Boolean, label: String? )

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

    // The book detail presenter's calls; where the view has a member that does the job, these
    // hand on to it.
    fun showToc(chapters: List<TocChapter>) = showTocChapters(chapters)

    fun showErrorMessage(message: String) = showAlert(message)

    fun close() = finishView()

    fun openCategory(categoryId: Int, categoryName: String) = showCategory(categoryId, categoryName)

    /** The books of a category (the detail's category section); the category page lists them. */
    fun openCategoryList(categoryId: Int, categoryName: String, isAudio: Boolean) = showCategory(categoryId, categoryName)

    fun showErrorDialog(title: String, message: String) = showMessageAndOpenBook(title, message, null, null)

    fun showMessageDialog(title: String, message: String) = showMessageAndOpenBook(title, message, null, null)

    /** After a sample was added: the message, with the way to open the book. */
    fun showAddSampleSuccessDialog(title: String, message: String, book: Book2, item: BuyableBookItem) =
        showMessageAndOpenBook(title, message, book, item)

    fun openItem(item: BookListItem) {
        item.bookId?.let { openBookDetail(BookDetailFragmentData.create(it)) }
    }

    /** Redraws the list after rows were put in (the picked comment). */
    fun refreshList() = refreshContent()

    /** The user must sign in again before the action can go on. */
    fun showLoginRequired()

    /** The list of books recommended with this one. */
    fun openRecommendList(title: String, isAudio: Boolean, listId: Int)

    /** The book's picked comment, opened from its row. */
    fun showPickedCommentDialog(item: CacheItemViewModel)

    /** A pager over the given books (the thumbnail strip's), opening on the tapped one. */
    fun openBookDetailPager(data: BookDetailPagerData)
}
