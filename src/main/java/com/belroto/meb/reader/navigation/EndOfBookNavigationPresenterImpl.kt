/*
 * Builds the list shown when the reader reaches the end of a book: a next-issue, buy-full-version
 * or placeholder card, rows of package and related books, an author/series follow panel and a
 * back-to-shelf entry. loadBookInfo fills the private fields from the opening book and the local
 * library, then (except on e-ink) refreshes them from the store on BackgroundScope and rebuilds
 * the adapter on UiScope. buildItems reads only those fields, so it must run after loadBookInfo
 * has set them. It queues every item without a local cover for one loadThumbnails call, which
 * later sets each item's subtitleLive. The overridden callbacks open the detail pager, start a
 * purchase through the delegated BuyBookPresenter, or toggle follows through the wish list
 * manager.
 */
package com.belroto.meb.reader.navigation

import android.app.Activity
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathBookData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import java.io.File
import unnamed.AlertHelper
import unnamed.BackToShelfAdapterItem
import unnamed.BackgroundScope
import unnamed.Book2
import unnamed.BookDetailArgs
import unnamed.BookDetailPagerUtils
import unnamed.BookDetailPagerData
import unnamed.BookDetailPagerItem
import unnamed.BookDetailViewPagerItem
import unnamed.BookListView
import unnamed.BookStore
import unnamed.BookTargetType
import unnamed.CategoryCallback
import unnamed.Constants
import unnamed.ContentFormat
import unnamed.EndOfBookItemViewModel
import unnamed.FollowButtonViewModel
import unnamed.LiveEvent
import unnamed.LocalizationHelper
import unnamed.Navigator
import unnamed.OwnedBooks
import unnamed.ReaderEndOfBookItem
import unnamed.ReaderEndOfBookItemViewModel
import unnamed.ResourceHelper
import unnamed.SearchTargetType
import unnamed.ServiceLocator
import unnamed.ImageLoader as ThumbnailLoader
import unnamed.ThumbnailUtil
import unnamed.UiScope
import kotlinx.coroutines.launch

/**
 * Implements CategoryCallback and gets IBuyBookPresenter by delegation to a BuyBookPresenter built
 * from view, which is where onClickBuyBook in onGroupRemoved comes from.
 */
class EndOfBookNavigationPresenterImpl(
    view: BookListView,
    val openingBookId: Int,
    currentOpeningFileType: ContentFormat,
    private val activity: Activity,
    val myBookManager: BookStore,
    val storeManager: OwnedBooks
) : CategoryCallback, IBuyBookPresenter by BuyBookPresenter(view) {

    /**
     * Size token from ThumbnailUtil, reused for every local thumbnail lookup and appended to
     * remote cover paths, so all covers on this screen share one size.
     */
    private val thumbnailPath: String = ThumbnailUtil.getThumbnailSize(
        activity.resources.getDimension(R.dimen.app_book_cover_m_height).toInt(),
        activity.resources.getDimension(R.dimen.app_book_cover_m_height).toInt()
    )
    private var isSample: Boolean = false
    private var bookTitle: String = ""
    private var author: String = ""
    /**
     * Assigned the same value as author at every point where either is set.
     */
    private var authorName: String = ""
    private var seriesName: String? = null
    private var seriesId: Int = 0
    /**
     * Issue number of the opening book; the next issue is looked for as seriesIssueId + 1.
     */
    private var seriesIssueId: Int = 0
    private var packageBookIds: List<String>? = null
    private var parentPackageBookId: Int = 0
    private var relatedBookIds: List<String>? = null
    /**
     * Id of the next series issue, not of the opening book; null means none was found, and
     * buildItems uses null versus non-null to choose between the next-issue card and the
     * placeholder, and between the two related-book rows.
     */
    private var bookId: Int? = null
    private var seriesBookName: String? = null
    /**
     * True when the next issue is in the local library; selects the shelf thumbnail and
     * BOOK_IN_SHELF target instead of store ones.
     */
    private var isOnShelf: Boolean = false
    /**
     * Book attached to the first card: the next issue, or for a sample the opening book as
     * described by the store, so the buy action has a book to act on.
     */
    private var currentBook: Book2? = null

    /**
     * Every rebuild goes through this with safe calls, so results that arrive before it is set are
     * dropped without error.
     */
    var recyclerViewRootModel: BindableRecyclerviewRootModel? = null

    fun loadBookInfo() {
        val book = myBookManager.getBook(openingBookId)
        book?.let {
            bookTitle = book.bookName
            isSample = book.isSample
            author = book.author
            authorName = book.author
            seriesName = book.seriesName
            seriesId = book.seriesId
            seriesIssueId = book.seriesIssueId
            parentPackageBookId = book.parentPackageBookId
            // The related list is a comma-separated string, e.g. "12,34" gives ["12", "34"]; the
            // empty check keeps relatedBookIds null instead of [""].
            book.relatedBook?.let {
                if (it.isNotEmpty())
                    relatedBookIds = it.split(',')
            }
        }
        // Runs even when the opening book is not in the library; parentPackageBookId then stays 0
        // and the result is null.
        packageBookIds = findPackageBookIds(parentPackageBookId)

        val seriesBook = findNextSeriesBook(seriesId, seriesIssueId)

        seriesBook?.let {
            seriesBookName = seriesBook.bookName
            bookId = seriesBook.bookId
            isOnShelf = true
            // Looked up again by id, which can give null; bookId and isOnShelf are set regardless.
            currentBook = myBookManager.getBook(seriesBook.bookId)
        }

        // On e-ink only library data is used: the list is built once with no store request.
        if (Constants.isEink) {
            recyclerViewRootModel?.recyclerViewAdapter?.updateItems(buildItems())
        } else {
            // Refresh details from the store; if the next issue is not in the library, look it up there
            BackgroundScope.launch {
                // On success the store values overwrite title, author, series and related ids;
                // isSample keeps its library value. Both outcomes end in a rebuild on UiScope.
                storeManager.getBookDetail(openingBookId, onSuccess = {
                    bookTitle = it.title
                    author = it.author
                    authorName = it.author
                    seriesName = it.seriesName
                    seriesId = it.seriesId
                    it.bookRelated?.let {
                        if (it.isNotEmpty())
                            relatedBookIds = it.split(',')
                    }

                    if (isSample) {
                        // For a sample the opening book from the store becomes currentBook, which
                        // the buy-full-version card carries.
                        currentBook = Book2(it)
                    } else if (seriesBook == null && seriesId > 0) {
                        // Reached only when the library had no next issue and the book belongs to
                        // a series; the store's issue list is then scanned for issue seriesIssueId
                        // + 1, e.g. 4 matches 5.
                        it.seriesIssues?.let { books ->
                            books.forEach { sameSeriesBook ->
                                if (sameSeriesBook.seriesIssueId == seriesIssueId + 1) {
                                    val myBook = myBookManager.getBook(sameSeriesBook.bookId)
                                    myBook?.let {
                                        seriesBookName = myBook.bookName
                                        bookId = myBook.bookId
                                        isOnShelf = true
                                        currentBook = myBook
                                    } ?: run {
                                        // Name made from the series name and issue number, e.g.
                                        // series "Saga" issue 5 gives "Saga 5".
                                        seriesBookName = String.format("%s %d", seriesName, sameSeriesBook.seriesIssueId)
                                        bookId = sameSeriesBook.bookId
                                        isOnShelf = false
                                        currentBook = sameSeriesBook

                                        // A second store request replaces currentBook with the
                                        // full detail for the next issue and rebuilds again, so
                                        // the list can be rebuilt twice, in either order.
                                        BackgroundScope.launch {
                                            storeManager.getBookDetail(sameSeriesBook.bookId, onSuccess = { newBookStore ->
                                                currentBook = Book2(newBookStore)
                                                UiScope.launch {
                                                    recyclerViewRootModel?.recyclerViewAdapter?.updateItems(buildItems())
                                                }
                                            }, onError = { })
                                        }
                                    }
                                }
                            }
                        }
                    }

                    UiScope.launch { recyclerViewRootModel?.recyclerViewAdapter?.updateItems(buildItems()) }
                }, onError = {
                    UiScope.launch { recyclerViewRootModel?.recyclerViewAdapter?.updateItems(buildItems()) }
                })
            }
        }
    }

    fun openBookDetail(bookId: Int, bookIds: List<Int>) {

        val context = activity

        // When offline a message is shown and nothing opens; the "NIP" app code gets a
        // two-language message.
        if (!AlertHelper.isConnected(activity)) {
            if ("NIP" == Constants.appCode) {
                AlertHelper.showMessage("Internet connection appears to be offline \n" +
                        "ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้", activity)
            } else {
                AlertHelper.showMessage("No internet connection. Cannot connect to server.", activity)
            }
            return
        }

        // The current time in milliseconds serves as the pager's unique id, so each opening gets a
        // new one.
        val uniqueId = System.currentTimeMillis()

        val bookDetailViewPagerInitialData = BookDetailViewPagerInitialData(uniqueId)

        // With no sibling ids the pager holds one page; otherwise one page per id, in the given
        // order.
        val items: Collection<BookDetailViewPagerItem> = if (bookIds.isEmpty()) {
            listOf(BookDetailViewPagerItem(bookId))
        } else {
            bookIds.map { BookDetailViewPagerItem(it) }
        }

        val initialItems = LiveEvent<List<BookDetailPagerItem>>()
        initialItems.value = items.toList()
        // The pager starts on the page found for bookId among the initial items.
        val bookDetailViewPagerData = BookDetailPagerData(initialItems, BookDetailPagerUtils.findInitialPosition(initialItems, bookId))
        val bookDetailArgs = BookDetailArgs(bookDetailViewPagerInitialData, bookDetailViewPagerData)
        Navigator.navigateToBookDetail(context, bookDetailArgs)

    }

    /**
     * Requests store cover paths for items that had no local file and sets each item's
     * subtitleLive once they arrive.
     */
    private fun loadThumbnails(items: List<ReaderEndOfBookItem>) {

        val bookId = ArrayList<Int>()

        // Maps id to item for matching responses; if two items share an id the later one wins,
        // while the id list still holds both.
        val itemMap = LinkedHashMap<Int, ReaderEndOfBookItem>()

        items.forEach {
            bookId.add(it.bookId)
            itemMap[it.bookId] = it
        }

        // The error callback is empty, so on failure the items keep the empty url set by
        // buildItems.
        storeManager.getBookThumbnails(bookId, { }) { success: List<GetBookThumbnailPathBookData> ->
            success.forEach { data ->
                val item = itemMap[data.book_id]
                // Entries for ids that were not requested are skipped.
                item?.let {
                    // Remote path is base path + size token + ".gif"; a missing thumbnail_edition
                    // counts as "1".
                    val thumbnailPath = ThumbnailLoader.buildThumbnailPath(
                        data.book_thumbnail_path + this.thumbnailPath + ".gif",
                        ThumbnailLoader.ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE,
                        item.bookId.toString(),
                        this.thumbnailPath,
                        data.thumbnail_edition?.toString() ?: "1")
                    item.subtitleLive.value = thumbnailPath
                }
            }
        }
    }

    override fun onEntryAdded(e: FollowButtonViewModel) {
        // Ignores taps while a previous author request is still pending; the flag is cleared in
        // both the success and the failure callback.
        if (e.primaryLoading.value == true) return


        e.primaryLoading.value = true

        if (e.isPrimaryFollowed) {
            // When already followed, calls renameWishList with the author; its failure is reported
            // as "Unfollow Failed". A null title is sent as "".
            ServiceLocator.wishListManager.renameWishList(SearchTargetType.AUTHOR, e.title ?: "", {

                e.primaryLoading.value = false
                // The followed state is read back from the manager rather than flipped, so it
                // matches the manager after both success and failure.
                e.isPrimaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.AUTHOR, e.title ?: "")

            }, { message ->

                e.primaryLoading.value = false
                e.isPrimaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.AUTHOR, e.title ?: "")
                showAlert("Unfollow Failed", message)

            })
        } else {
            ServiceLocator.wishListManager.createWishList(SearchTargetType.AUTHOR, e.title ?: "", e.title
                    ?: "", {

                e.primaryLoading.value = false
                e.isPrimaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.AUTHOR, e.title ?: "")

            }, { message ->

                e.primaryLoading.value = false
                e.isPrimaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.AUTHOR, e.title ?: "")
                showAlert("Follow Failed", message)

            })
        }
    }

    override fun onGroupChanged(viewModel: ReaderEndOfBookItem) {
        val bookId = viewModel.bookId
        // A null packageBookIds opens a single-page pager for the tapped book.
        openBookDetail(bookId, viewModel.packageBookIds ?: listOf())
    }

    override fun onGroupRemoved(viewModel: ReaderEndOfBookItem) {
        // Only items carrying a book start a purchase; others do nothing.
        viewModel.book?.let {
            onClickBuyBook(it, viewModel)
        }
    }

    override fun onEntryRemoved(e: FollowButtonViewModel) {
        // Series actions are keyed by readCount as a string; a value of zero or less does nothing.
        if (e.readCount <= 0) return

        if (e.secondaryLoading.value == true) return
        e.secondaryLoading.value = true

        if (e.isSecondaryFollowed) {
            ServiceLocator.wishListManager.renameWishList(SearchTargetType.SERIES, e.readCount.toString(), {

                e.secondaryLoading.value = false
                e.isSecondaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.SERIES, e.readCount.toString())

            }, { message ->

                e.secondaryLoading.value = false
                e.isSecondaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.SERIES, e.readCount.toString())
                showAlert("Unfollow Failed", message)

            })
        } else {
            // Follows the series, sending e.author as the second argument; failure shows "Follow
            // Failed".
            ServiceLocator.wishListManager.createWishList(SearchTargetType.SERIES, e.readCount.toString(), e.author
                    ?: "", {

                e.secondaryLoading.value = false
                e.isSecondaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.SERIES, e.readCount.toString())

            }, { message ->

                e.secondaryLoading.value = false
                e.isSecondaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.SERIES, e.readCount.toString())
                showAlert("Follow Failed", message)

            })
        }
    }

    private fun buildItems(): MutableList<IBaseAdapterItemViewModel> {

        val result = ArrayList<IBaseAdapterItemViewModel>()
        val organicThumbnails = ArrayList<ReaderEndOfBookItem>()

        // A sample shows a buy-full-version card for the opening book, except on e-ink, where the
        // next branches apply instead.
        if (isSample && !Constants.isEink) {
            ReaderEndOfBookItem(bookTitle, true, openingBookId, ThumbnailUtil.getBookDir(openingBookId), BookTargetType.BOOK_IN_STORE, LocalizationHelper.getLocalizedString(R.string.buy_full_version_text), book = currentBook).also {
                result.add(it)
            }
        } else if (bookId != null && bookId != 0) {

            // Shelf or store thumbnail location is chosen by whether the next issue is in the
            // library.
            val thumbnailPath = if (isOnShelf) ThumbnailUtil.getThumbnailPath(
                bookId.toString(),
                ThumbnailUtil.ThumbnailType.SHELF_THUMBNAIL,
                1, this.thumbnailPath
            ) else ThumbnailUtil.getThumbnailPath(bookId.toString(), ThumbnailUtil.ThumbnailType.STORE_THUMBNAIL, 1, this.thumbnailPath)
            // The card uses the local file when it exists, as "file:" plus the path; otherwise the
            // url is empty and the item is queued for a remote cover.
            val hasThumbnail = File(thumbnailPath).exists()
            val url = if (hasThumbnail) {
                String.format("file:%s", thumbnailPath)
            } else {
                ""
            }

            val dummy = ReaderEndOfBookItem(seriesBookName
                    ?: "", false, bookId!!, url, if (isOnShelf) BookTargetType.BOOK_IN_SHELF else BookTargetType.BOOK_IN_STORE, book = currentBook)

            if (hasThumbnail.not()) organicThumbnails.add(dummy)

            // On e-ink only a next issue already in the library is shown, though a missing cover
            // is still queued.
            if (!Constants.isEink || (dummy.targetType == BookTargetType.BOOK_IN_SHELF))
                result.add(dummy)
        } else {
            if (!Constants.isEink) {
                // With no next issue, non-e-ink screens get a placeholder card.
                result.add(EndOfBookItemViewModel())
            }
        }

        packageBookIds?.let {
            if (!Constants.isEink) {
                // Package row is built off e-ink only; an empty row is left out.
                buildBookRow(LocalizationHelper.getLocalizedString(R.string.read_others_in_package_text), ResourceHelper.toIdList(it), organicThumbnails, false).let { viewModel ->
                    if (viewModel.isEmpty().not()) result.add(viewModel)
                }
            }
        }

        // Created on every rebuild; its follow flags are filled in only when loadWishAndFollowList
        // succeeds, and stay at their defaults on failure.
        val followButtonViewModel = FollowButtonViewModel(author, authorName, seriesName, seriesId)

        ServiceLocator.wishListManager.loadWishAndFollowList(onSuccess = {
            followButtonViewModel.isPrimaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.AUTHOR, author)
            followButtonViewModel.isSecondaryFollowed = ServiceLocator.wishListManager.canRenameWishList(SearchTargetType.SERIES, seriesId.toString())
        }, onFailure = { })

        if (!Constants.isEink)
            result.add(followButtonViewModel)

        val isBookstore = Constants.APP_TYPE.contains("bookstore")

        // This and the next block are exclusive through bookId. Related ids that are also package
        // ids are removed, e.g. related ["1","2","3"] with package ["2"] gives ["1","3"]; the
        // unfiltered list is used if toIdList returns null.
        if (isBookstore && seriesId != 0 && bookId != null && relatedBookIds != null) {
            val packageIds = packageBookIds
            buildBookRow(LocalizationHelper.getLocalizedString(R.string.you_may_also_like_text), if (packageIds != null) {
                ResourceHelper.toIdList(relatedBookIds?.filter { !packageIds.contains(it) }) ?: ResourceHelper.toIdList(relatedBookIds)
            } else {
                ResourceHelper.toIdList(relatedBookIds)
            }, organicThumbnails, true).let { viewModel ->
                if (viewModel.isEmpty().not()) result.add(viewModel)
            }
        }

        // Same row when no next issue was found; skipOwnedBooks is true in both, so books already
        // in the library are left out.
        if (isBookstore && bookId == null && relatedBookIds != null) {
            val packageIds = packageBookIds
            buildBookRow(LocalizationHelper.getLocalizedString(R.string.you_may_also_like_text), if (packageIds != null) {
                ResourceHelper.toIdList(relatedBookIds?.filter { !packageIds.contains(it) }) ?: ResourceHelper.toIdList(relatedBookIds)
            } else {
                ResourceHelper.toIdList(relatedBookIds)
            }, organicThumbnails, true).let { viewModel ->
                if (viewModel.isEmpty().not()) result.add(viewModel)
            }
        }

        // The back-to-shelf entry is always last.
        result.add(BackToShelfAdapterItem())


        if (organicThumbnails.size > 0) {
            // One request covers every item from all rows that lacks a local cover.
            loadThumbnails(organicThumbnails)
        }

        return result
    }


    override fun onCleared() {
        // Leaves the reader first, then opens the shelf.
        activity.onBackPressed()

        Navigator.navigateToMyShelf(activity)
    }

    /**
     * Builds one titled row of covers; the ids are strings, so ones that do not parse are skipped.
     */
    private fun buildBookRow(title: String, books: List<String>, organicThumbnails: MutableList<ReaderEndOfBookItem>, skipOwnedBooks: Boolean): ReaderEndOfBookItemViewModel {

        // Holds this row's ids other than the next series issue; it is passed to every child so
        // tapping one opens the detail pager on that book.
        val packageBookIds = books.asSequence().mapNotNull { it.toIntOrNull() }.filter { it != bookId }.toList()

        val vm = ReaderEndOfBookItemViewModel()
        vm.title = title
        val children = ArrayList<ReaderEndOfBookItem>()
        books.forEach {
            try {
                val id = it.toInt()
                // The opening book is never listed in its own end screen.
                if (id == openingBookId)
                    return@forEach
                // The next issue is left out because it already has its own card above.
                if (bookId == null || id != bookId) {
                    if (!skipOwnedBooks || !myBookManager.hasBook(id)) {
                        // The library decides the thumbnail location, but every item here targets
                        // BOOK_IN_STORE and uses the go-to-cover layout.
                        val thumbnailPath = if (myBookManager.hasBook(id)) ThumbnailUtil.getThumbnailPath(
                            it,
                            ThumbnailUtil.ThumbnailType.SHELF_THUMBNAIL,
                            1, this.thumbnailPath
                        ) else ThumbnailUtil.getThumbnailPath(it, ThumbnailUtil.ThumbnailType.STORE_THUMBNAIL, 1, this.thumbnailPath)
                        val hasThumbnail = File(thumbnailPath).exists()
                        val url = if (hasThumbnail) {
                            String.format("file:%s", thumbnailPath)
                        } else {
                            ""
                        }
                        val item = ReaderEndOfBookItem("", false, it.toInt(), url, BookTargetType.BOOK_IN_STORE, "", R.layout.reader_end_of_book_go_to_cover_layout, packageBookIds)
                        if (hasThumbnail.not()) organicThumbnails.add(item)
                        children.add(item)
                    }
                }
            } catch (e: NumberFormatException) {
            }
        }
        // The adapter receives this presenter along with the children.
        vm.adapter = BindableRecyclerViewAdapter(children, this)
        return vm
    }

    // Next issue of the series that is already in the library
    private fun findNextSeriesBook(seriesId: Int, seriesIssueId: Int): Book2? {
        // Scans the whole library and returns the first book with the same series and the
        // following issue number; a seriesId of zero or less gives null at once.
        if (seriesId > 0) {
            val myBooks = myBookManager.getBooks()
            var myBook: Book2?
            for (book in myBooks) {
                if (book.seriesId == seriesId && book.seriesIssueId == seriesIssueId + 1) {
                    myBook = book
                    return myBook
                }
            }
        }

        return null
    }

    private fun findPackageBookIds(parentId: Int): List<String>? {
        // Collects library books sharing the parent package, without the opening book; a parentId
        // of zero or less, or no match, gives null, so buildItems skips the package row.
        if (parentId > 0) {
            val myBooks = myBookManager.getBooks()
            val packageBooks = ArrayList<String>()
            for (book in myBooks) {
                if (book.parentPackageBookId == parentId && book.bookId != openingBookId)
                    packageBooks.add(book.bookId.toString())
            }
            if (packageBooks.size > 0)
                return packageBooks
        }
        return null
    }

    private fun showAlert(title: String, message: String) {
        // Follow callbacks can return after the screen has closed; no dialog is shown on a
        // destroyed activity.
        if (activity.isDestroyed) return
        showAlertDialog(activity, title, message)
    }
}
