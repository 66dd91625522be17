/*
 * Builds the ordered list of adapter items for a book detail screen from a BookDetail.
 * mapToAdapterItems calls the section mappers in a fixed order. Each mapper returns null when its
 * source data is null, empty or blank, and those nulls are dropped at the end, so absent sections
 * simply vanish. The presenter is passed into the item or adapter of each interactive section.
 * Private extension properties at the bottom expose BookDetail fields under the names these
 * mappers read.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.book.BooksPackage
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl
import com.belroto.meb.store.bookdetail.IBookDetailPresenter
import com.belroto.meb.store.bookdetail.adapteritem.BookDetailHorizontalAdapterItem
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Purchased and unpurchased books share the same section order, except that only the unpurchased
 * branch adds the menu item after the promotions and an info item after the YouTube section.
 * isPurchased is also passed as the promotion mapper's landscape flag. So for a purchased book,
 * the promotions arrive wrapped in a single BookPromotionsItem.
 */
fun mapToAdapterItems(
    detail: BookDetail,
    isPurchased: Boolean,
    presenter: BookDetailPresenterImpl,
    hidePromotions: Boolean,
    hideSeries: Boolean,
    showComments: Boolean,
    menuItem: BookDetailMenuItem
): List<IBaseAdapterItemWithDiffCallback> {
    // The list is nullable so each mapper's result can be added without a check; filterNotNull at
    // the return removes the gaps.
    val list = mutableListOf<IBaseAdapterItemWithDiffCallback?>()
    if (isPurchased) {
        if (!hidePromotions) {
            list.addAll(mapToPromotionItem(detail, isPurchased, presenter))
        }
        // bookpackage
        list.add(mapToBookPackageItem(detail, presenter))
        list.add(mapToDescriptionItem(detail))
        list.add(mapToTagItem(detail, presenter))
        list.add(mapToYoutubeItem(detail))
        if (!hideSeries) {
            // series
            list.add(mapToSeriesItem(detail, presenter))
            list.add(mapToRelatedItem(detail, presenter))
            list.add(mapToMagazinesItem(detail, presenter))
        }
        list.add(mapToCommentBoxItem(detail, isPurchased, showComments))
    } else {
        if (!hidePromotions) {
            list.addAll(mapToPromotionItem(detail, isPurchased, presenter))
        }
        list.add(menuItem)
        // bookpackage
        list.add(mapToBookPackageItem(detail, presenter))
        val ej = mapToDescriptionItem(detail)
        val qj = mapToTagItem(detail, presenter)
        val uj = mapToYoutubeItem(detail)
        list.add(ej)
        list.add(qj)
        list.add(uj)
        // The info item's line is visible only when the description, tags and YouTube items are
        // all absent. For example, if only tags are present, the elvis chain is non-null, so
        // hideLine is true and visible is false. hidePromotions is reused as the header flag.
        list.add(mapToInfoItem(detail, presenter, hidePromotions, (ej ?: qj ?: uj) != null))
        if (!hideSeries) {
            // series
            list.add(mapToSeriesItem(detail, presenter))
            list.add(mapToRelatedItem(detail, presenter))
            list.add(mapToMagazinesItem(detail, presenter))
        }
        list.add(mapToCommentBoxItem(detail, isPurchased, showComments))
    }
    return list.filterNotNull()
}

fun mapToTagItem(detail: BookDetail, presenter: BookDetailPresenterImpl): BookDetailTagsItem? {
    // Null or empty tags give no tag section; otherwise each tag becomes one BookTagItem inside
    // the container.
    val listRaw = detail.genreTags
        ?.takeIf { it.isNotEmpty() } ?: return null
    val list = listRaw.map { BookTagItem(it) }.toMutableList<IBaseAdapterItemWithDiffCallback>()
    return BookDetailTagsItem(presenter).apply { setItems(list) }

}

fun mapToYoutubeItem(detail: BookDetail): YoutubeItem? {
    // Only non-blank URLs with an http or https scheme reach extractYoutubeId, and a null id from
    // it also yields no item.
    val youtubeId = detail.youtubeUrl
        ?.takeIf { it.isNotBlank() }
        ?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
        ?.let {  ByteUtils.extractYoutubeId(it) } ?: return null
    return youtubeId?.let {
        YoutubeItem(it)
    }
}

/**
 * showHeader is stored as isSubscribed, and bindBookDetail runs on the new item before it is
 * returned.
 */
fun mapToBookDetailAdapterItem(detail: BookDetail, presenter: BookDetailPresenterImpl, showHeader: Boolean): BookDetailAdapterItem {
    val bdav = BookDetailAdapterItem(
        bookSummary = Book2(detail),
        isSubscribed = showHeader,
        bookDetailPresenter = presenter
    )
    bdav.bindBookDetail(detail)
    return bdav
}

fun mapToInfoItem(detail: BookDetail, presenter: BookDetailPresenterImpl, showHeader: Boolean, hideLine: Boolean): BookDetailInfoAdapterItem =
    BookDetailInfoAdapterItem(visible = !hideLine, info = mapToBookDetailAdapterItem(detail, presenter, showHeader))

fun mapToBookDetailAuthorsItem(authors: List<String>, presenter: TextCallback, color: Int): BookDetailAuthorsItem {
    val adapterItemBooks = mutableListOf<IBaseAdapterItemWithDiffCallback>()
    // This is the index of the last author, so commas go only between names: [A, B, C] yields A,
    // comma, B, comma, C. An empty list gives -1 and no items.
    val size = authors.size - 1
    authors.forEachIndexed { index, s ->
        adapterItemBooks.add(mapToAuthor(s, color))
        if (index != size) {
            adapterItemBooks.add(CommaItem(color))
        }
    }

    return BookDetailAuthorsItem(presenter).apply { setItems(adapterItemBooks) }
}

fun mapToAuthor(author: String, color: Int): AuthorViewModel = AuthorViewModel(author, color)

fun mapToCommentBoxItem(detail: BookDetail, isLogin: Boolean, showComment: Boolean): AddCommentItemViewModel? {
    // Whenever an item is built this value is true, so the last constructor argument is always
    // true; commentLimit is always 0.
    val checkCount = detail.isCommentEnabled(showComment)
    if (!checkCount) return null
    else return AddCommentItemViewModel(detail.position, detail.bookName, isLogin, detail.count, detail.commentLimit, checkCount)
}

/**
 * Only landscape mode gets the cover variant that also carries the menu item.
 */
fun mapToCoverItem(
    data: BookDetailFragmentData,
    isLandscapeMode: Boolean,
    presenter: BookDetailPresenterImpl,
    menuItem: BookDetailMenuItem
): BaseBookCoverItem =
    if (isLandscapeMode) BookCoverWithMenuItem(data, presenter, menuItem) else BookCoverItem(data, presenter)

fun mapToSeriesItem(detail: BookDetail, presenter: BookDetailPresenterImpl): BookDetailHorizontalAdapterItem? {
    // series reads seriesIssues, so past this guard isSeriesVisible is true: showMore ends up true
    // and showHeader false.
    val listBook = detail.series
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            BookThumbnailMapper.mapToBookThumbnailItems(it)
        } ?: return null

    return listBook?.let {
        val isSeriesVisible = detail.isSeriesVisible()
        // A status of 1 appends the completed label, in parentheses after a space, to the series
        // title.
        val isComplete = detail.seriesStatus == 1
        val text = if (isComplete) {
            " (${StringResources.getString(R.string.completed_series_tab_label)})"
        } else ""
        BookDetailHorizontalAdapterItem(
            adapter = BindableRecyclerViewAdapter(presenter = presenter),
            title = StringResources.getString(R.string.also_in_this_series) + text,
            titleVisible = true,
            bookType = BookType.BookTypeFourteen,
            showMore = isSeriesVisible,
            showHeader = !isSeriesVisible
        ).apply { bindItems(it) }
    }
}

/**
 * The related, package and magazine sections differ only in source list, title string, book type
 * and the title, more and header flags. Each returns null for a null or empty list or for a null
 * result from the thumbnail mapper.
 */
fun mapToRelatedItem(detail: BookDetail, presenter: BookDetailPresenterImpl): BookDetailHorizontalAdapterItem? {
    val listPackage = detail.relatedBooks
        ?.takeIf { it.isNotEmpty() } ?: return null

    val itemList = BookThumbnailMapper.mapToAdapterItems(listPackage)

    return itemList?.let {
        BookDetailHorizontalAdapterItem(
            adapter = BindableRecyclerViewAdapter(presenter = presenter),
            title = StringResources.getString(R.string.you_may_also_buy_together),
            titleVisible = false,
            bookType = BookType.BookTypeNine,
            showMore = false,
            showHeader = true
        ).apply { bindItems(it) }
    }
}

fun mapToBookPackageItem(detail: BookDetail, presenter: BookDetailPresenterImpl): BookDetailHorizontalAdapterItem? {
    val listPackage = detail.bookPackages
        ?.takeIf { it.isNotEmpty() } ?: return null

    val itemList = BookThumbnailMapper.mapToAdapterItems(listPackage)

    return itemList?.let {
        BookDetailHorizontalAdapterItem(
            adapter = BindableRecyclerViewAdapter(presenter = presenter),
            title = StringResources.getString(R.string.this_package_contains),
            titleVisible = false,
            bookType = BookType.BookTypeEight,
            showMore = true,
            showHeader = false
        ).apply { bindItems(it) }
    }
}

fun mapToMagazinesItem(detail: BookDetail, presenter: BookDetailPresenterImpl): BookDetailHorizontalAdapterItem? {
    val listMagazine = detail.magazines
        ?.takeIf { it.isNotEmpty() } ?: return null

    val itemList = BookThumbnailMapper.mapToAdapterItems(listMagazine)

    return itemList?.let {
        BookDetailHorizontalAdapterItem(
            adapter = BindableRecyclerViewAdapter(presenter = presenter),
            title = StringResources.getString(R.string.previous_issues),
            titleVisible = true,
            bookType = BookType.BookTypeThree,
            showMore = false,
            showHeader = true
        ).apply { bindItems(it) }
    }
}

fun mapToDescriptionItem(detail: BookDetail):BookDescriptionItem? {
    // Blank descriptions count as missing.
    return detail.description
        ?.takeIf { it.isNotBlank() }
        ?.let {
            BookDescriptionItem(it)
        }
}

fun mapToPromotionItem(detail: BookDetail, isLandscapeMode: Boolean, presenter: IBookDetailPresenter): List<IBaseAdapterItemWithDiffCallback?>{
    val list = mutableListOf<IBaseAdapterItemWithDiffCallback?>()
    val promotionItems = mutableListOf<IBaseAdapterItemWithDiffCallback?>()
    // A promotion whose quotaMaxOrderSuccess is above 0 gets a quota item first; a null promotion
    // reads as 0 and adds none.
    val pr = detail.promotion as Book2?
    if (pr?.quotaMaxOrderSuccess ?: 0 > 0) {
        promotionItems.add(PromotionQuotaItem(pr!!.quotaMaxOrderSuccess, pr.quotaUsedOrderSuccess, isLandscapeMode))
    }

    (detail.promotion as? PromotionBook)?.run {
        // The promotion is full only when something has been used, the maximum is not -1, and
        // usage has reached the maximum. For example, max 5 with used 5 is full, while used 0 is
        // never full.
        val isFull = detail.promotion!!.let {
            it.quotaUsedOrderSuccess != 0 && it.quotaMaxOrderSuccess != -1 &&
                    it.quotaUsedOrderSuccess >= it.quotaMaxOrderSuccess
        }
        // A null books list makes the whole function return an empty list, discarding the quota
        // item too. Books matching no promotion type map to null and are dropped.
        promotionItems.addAll(books?.mapNotNull {
            if (it.isTypeOne) {
                // The shown original price is the larger of the cover price and the book's
                // original price. The discount item is kept only if that price exceeds the
                // promotion price: for example, cover 100, original 80 and promotion 90 keeps it
                // at 100.
                val originalPriceBaht = if (detail.promotionLimit > it.originalPriceBaht) {
                    detail.promotionLimit
                } else {
                    it.originalPriceBaht
                }
                PromotionDiscountViewModel(originalPriceBaht, it, isFull, isLandscapeMode).takeIf { _ -> originalPriceBaht > it.promotionPriceBaht }
            } else if (it.isTypeTwo) {
                PromotionFreeBookItem(detail, it, isFull, isLandscapeMode)
            } else if (it.isTypeFive) {
                PromotionBenefitItem(it, isFull,  isLandscapeMode)
            } else if (it.rewardTypeToGetFree?.contains("stamp") == true) {
                PromotionPublisherStampItem(detail, it, isLandscapeMode)
            } else null

        } ?: return emptyList())
        // The header leads the list. In landscape mode the quota and promotion items follow it
        // wrapped in one BookPromotionsItem; otherwise they follow one by one, and the caller
        // filters out the nulls.
        list.add(0, PromotionHeaderItem(detail, presenter))
        if (isLandscapeMode) {
            list.add(BookPromotionsItem(promotionItems.filterNotNull()))
        } else {
            list.addAll(promotionItems)
        }

        return list
    }
    return emptyList()
}

fun mapToTitleItem(data: BookDetailFragmentData, isLandscapeMode: Boolean, presenter: BookDetailPresenterImpl): BookDetailTitleItem =
    BookDetailTitleItem(data, isLandscapeMode, presenter)

/*
 * The book detail's data under the names this mapper reads: the series issues, package and extra
 * (magazine issue) lists, the promotion, the completed flag and the comment restriction.
 */
private val BookDetail.series: List<Book2>? get() = seriesIssues

/**
 * This is true for any non-empty series list, which also makes the series section show its more
 * control.
 */
private fun BookDetail.isSeriesVisible(): Boolean = !seriesIssues.isNullOrEmpty()

private val BookDetail.seriesStatus: Int get() = completedFlag

private val BookDetail.bookPackages: List<BooksPackage>? get() = packageBooks

private val BookDetail.magazines: List<BooksPackage>? get() = extraBooks

private val BookDetail.promotion: PromotionBook? get() = promotionBook

/** The book's cover price: a free item is shown at no less than it. */
private val BookDetail.promotionLimit: Double get() = coverPrice

/**
 * The comment box gets the book id under this name.
 */
private val BookDetail.position: Int get() = bookId

/**
 * A null title becomes an empty string for the comment box.
 */
private val BookDetail.bookName: String get() = title.orEmpty()

private val BookDetail.count: Int get() = ratingCount

/** The reader's own rating in the comment box starts empty: the detail holds none. */
private val BookDetail.commentLimit: Int get() = 0

/** 1 blocks comments; 2 blocks them unless the caller allows them. */
private fun BookDetail.isCommentEnabled(allowed: Boolean): Boolean =
    publisherRestrictComment != 1 && (publisherRestrictComment != 2 || allowed)
