/*
 * Holds the observable state behind a book detail row and fills it in two stages. The constructor
 * works out the access button state, price label and buy text from the optional summary, and
 * starts most other text fields empty. bindBookDetail later copies a full detail into those
 * fields, into the genre tag adapter and into three horizontal sections (package contents, related
 * books, series), then calls notifyChange so bound views refresh. The diff-callback methods match
 * rows by book name and compare a few summary fields, while checkOwnership moves buttonState and
 * ownershipText through a sync of the user's book list.
 */
package unnamed

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.IBookDetailPresenter
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * bookSummary may be null; every use goes through safe calls, falling back to 0, 0.0 or null.
 */
open class BookDetailAdapterItem(
    val bookSummary: Book2?,
    val isSubscribed: Boolean,
    val bookDetailPresenter: IBookDetailPresenter
) : BaseObservable(), BookItem, IBaseAdapterItemWithDiffCallback {
    /**
     * The genre tag adapter carries the presenter as its payload; bindBookDetail fills it through
     * replaceItems.
     */
    var genreAdapter = BaseItemWithPresenter(payload = bookDetailPresenter)
    var selectedGenreTag: BookTagItem = BookTagItem()
    var genreTagItems: MutableList<BookTagItem> = ArrayList()
    /**
     * Set once in init from the access resolver, then overwritten by checkOwnership; presenter
     * exposes the same value.
     */
    final override var buttonState: ViewState3
    var bookPriority = 0
    val fileTypeText: ObservableValue<String>
    val bookName: ObservableValue<String>
    val ratingCount: ObservableValue<Int>
    val authorName: ObservableValue<String>
    val narratorName: ObservableValue<String>
    val description: ObservableValue<String>
    val publishDate: ObservableValue<String>
    val pageCountText: ObservableValue<String>
    val seriesTitle: ObservableValue<String>
    var seriesLinkText: ObservableValue<String>
    val isAudioBook: ObservableBoolean
    val hasSeries: ObservableBoolean
    val priceLabel: ObservableValue<String>
    val isSubscriptionBook: ObservableValue<Boolean>
    val ownershipText: ObservableValue<String>
    /**
     * Each section wraps its own adapter. bindBookDetail updates both the adapter and the section,
     * so a section's rows come from the same mapped list.
     */
    val packageAdapter: BindableRecyclerViewAdapter = BindableRecyclerViewAdapter(presenter = bookDetailPresenter)
    val packageSection: StoreRecyclerViewHorizontalWithTitleAdapterItem = StoreRecyclerViewHorizontalWithTitleAdapterItem(
        adapter = packageAdapter,
        onClick = {},
        rows = 5,
        title = "เมื่อซื้อชุดนี้คุณจะได้รับ",
        isBlindBook = false,
        isFreeBooks = false,
        bookType = BookType.BookTypeEight,
    )
    private val relatedAdapter: BindableRecyclerViewAdapter = BindableRecyclerViewAdapter(presenter = bookDetailPresenter)
    val relatedSection: StoreRecyclerViewHorizontalWithTitleAdapterItem = StoreRecyclerViewHorizontalWithTitleAdapterItem(
        adapter = relatedAdapter,
        onClick = {},
        rows = 5,
        title = "เรื่องที่มักซื้อด้วยกัน",
        isBlindBook = false,
        isFreeBooks = false,
        bookType = BookType.BookTypeEight,
    )
    private val seriesAdapter: BindableRecyclerViewAdapter = BindableRecyclerViewAdapter(presenter = bookDetailPresenter)
    val seriesSection: StoreRecyclerViewHorizontalWithTitleAdapterItem = StoreRecyclerViewHorizontalWithTitleAdapterItem(
        adapter = seriesAdapter,
        onClick = {},
        rows = 5,
        title = "เล่มอื่นๆในซีรีส์",
        isBlindBook = false,
        isFreeBooks = false,
        bookType = BookType.BookTypeEight,
    )

    var genreTags: List<TagItemModel> = ArrayList<TagItemModel>()
    val hasIsbn: Boolean
    // The info layout (bookdetail_detail) reads these too: the series id for its series link; no
    // detail carries a web series or a follow state, so those stay empty and unset.
    var seriesId = 0
    val webSeriesName = ObservableValue<String>("")
    val hasWebSeries = ObservableBoolean(false)
    val followFlag = ObservableValue<Boolean>(false)

    init {
        // With no summary the resolver gets book id 0 and price 0.0, and null for the package flag
        // and list.
        buttonState =
            AccessStateResolver().resolveAccessState(
                bookSummary?.bookId ?: 0,
                bookSummary?.buyingPrice ?: 0.0,
                isSubscribed,
                bookSummary?.hasSubsPackage,
                packageBookIdList = bookSummary?.packageBookIdList,
            )
        fileTypeText = ObservableValue<String>(ResourceHelper.formatFileType(bookSummary?.fileType))
        bookName = ObservableValue<String>("")
        ratingCount = ObservableValue<Int>(0)
        authorName = ObservableValue<String>("")
        narratorName = ObservableValue<String>("")
        description = ObservableValue<String>("")
        ObservableValue<String>("")
        publishDate = ObservableValue<String>("")
        pageCountText = ObservableValue<String>("")
        seriesTitle = ObservableValue<String>("")
        seriesLinkText = ObservableValue<String>("")
        isAudioBook = ObservableBoolean(false)
        hasSeries = ObservableBoolean(false)
        bookSummary?.priceBaht
        // Built only here. Setting a new summary price later does not refresh priceLabel or
        // ownershipText.
        priceLabel = ObservableValue(buildPriceLabel())
        isSubscriptionBook = ObservableValue(isSubscribed)
        ownershipText = ObservableValue(buildBuyButtonText())
        // True only when an ISBN is present and non-empty; a null summary or null ISBN gives
        // false.
        hasIsbn = bookSummary?.isbn?.isNotEmpty() == true
        val hasSalePromotion = bookSummary?.promotionBenefitTypeList?.contains(1) == true
        val hasSubscriptionOffer = bookSummary?.promotionBenefitTypeList?.contains(2) == true
        val hasEnoughTokenToRent = bookSummary?.promotionBenefitTypeList?.contains(5) == true

        bookSummary?.promotionBenefitTypeList?.isEmpty()
    }

    fun bindBookDetail(book: BookDetail) {
        this.description.set(book.getDescription())
        this.authorName.set(book.getAuthorName())
        this.bookName.set(book.getBookName())
        this.isAudioBook.set(book.isAudioBook())
        // Branch order decides overlaps: a book that is interactive and has EPUB gets the combined
        // label before any single flag is checked, and "pdf" is the fallback when no flag is set.
        fileTypeText.set(
            when {
                book.isInteractive && book.hasEpub -> "interactive book, epub"
                book.isInteractive -> "interactive book"
                book.hasEpub -> "pdf, epub"
                book.isEpub -> "epub"
                book.isAudioBook -> "Audio Book"
                else -> "pdf"
            },
        )
        // Without a publish date the field keeps its previous value, which is empty on first bind.
        book.getPublishDate()?.let {
            publishDate.set(
                DateFormatter.format(it)
            )
        }
        // The package and related adapters are always updated, even when the source list is null,
        // unlike the section bindings below, which only run for non-null lists.
        packageAdapter.updateItemWithDiffCallback(
            BookThumbnailMapper.mapToAdapterItems(book.getBooksPackage()),)
        relatedAdapter.updateItemWithDiffCallback(
            BookThumbnailMapper.mapToAdapterItems(book.getBooksRelated()))
        if (book.getBookSeriesList() != null) {
            seriesAdapter.updateItemWithDiffCallback(
                BookThumbnailMapper.mapToBookThumbnailItems(book.getBookSeriesList())
            )
        }
        // Audio books show a narrator and a duration, with a missing duration treated as 0. Other
        // books show a page count instead.
        if (book.isAudioBook()) {
            this.narratorName.set(book.narratorName)
            pageCountText.set(
                DurationFormatter.formatDuration(
                    book.getBookDuration() ?: 0
                )
            )
        } else {
            // Example: 120 pages with word count 0 gives "120 <pages>". With 45000 words it gives
            // " 120 <pages> (≈ 45000 <words>)", including the leading space.
            pageCountText.set(
                if (book.getWordCount() == 0) (book.getPageCount()
                    .toString() + " " + UIUtils.getString(R.string.pages_label))
                else (" " + book.getPageCount()
                    .toString() + " " + UIUtils.getString(R.string.pages_label)) + " (≈ " + book.getWordCount() + " " + UIUtils.getString(
                    R.string.words_label
                ) + ")"
            )
        }
        // Series fields are only ever set to true or filled here, so a later bind without a series
        // leaves the earlier series values in place.
        if (book.getSeriesTitle() != null) {
            val seriesName = book.getSeriesTitle()
            seriesId = book.seriesId
            seriesTitle.set(seriesName)
            seriesLinkText.set("$seriesName >")
            hasSeries.set(true)
        }
        bookPriority = book.getBookPriority()
        genreTags = book.getGenreTags()
        // Tags are appended to genreTagItems without clearing it first. selectedGenreTag ends up
        // as the last tag, and stays at its default when the detail has no tags.
        for (tagItem in book.getGenreTags()) {
            val tag = BookTagItem(tagItem)
            selectedGenreTag = tag
            genreTagItems.add(tag)
        }
        genreAdapter.replaceItems(genreTagItems)
        ratingCount.set(book.ratingCount)
        if (book.getBookSeriesList() != null) {
            seriesSection.bindItems(
                BookThumbnailMapper.mapToBookThumbnailItems(
                    book.getBookSeriesList()
                ), true
            )
        }
        if (book.getBooksRelated() != null) {
            relatedSection.bindItems(
                BookThumbnailMapper.mapToAdapterItems(
                    book.getBooksRelated()
                ),
            )
        }
        if (book.getBooksPackage() != null) {
            packageSection.bindItems(BookThumbnailMapper.mapToAdapterItems(book.getBooksPackage()))
        }
        // One notifyChange after all fields are set, so observers of the BaseObservable itself
        // refresh once per bind.
        notifyChange()
    }

    /**
     * The elvis operators bind tighter than ==, so each clause compares one summary field pair:
     * author, price, rating, rating count and screen-dependent thumbnail path. Two null summaries
     * count as equal, and any other item type gives false.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is BookDetailAdapterItem) {
            return (bookSummary?.author ?: null ==
                    item.bookSummary?.author ?: null &&
                    bookSummary?.priceBaht ?: null ==
                    item.bookSummary?.priceBaht ?: null &&
                    bookSummary?.rating ?: null ==
                    item.bookSummary?.rating ?: null &&
                    bookSummary?.ratingCount ?: null ==
                    item.bookSummary?.ratingCount ?: null &&
                    bookSummary?.getFullThumbnailPathBaseOnScreenResolution(Logger.getAppContext()) ?: null ==
                    item.bookSummary?.getFullThumbnailPathBaseOnScreenResolution(Logger.getAppContext()) ?: null)
        }
        return false
    }

    /**
     * Rows are treated as the same item when their book names match. Two null names also match.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is BookDetailAdapterItem) {
            return (bookSummary?.bookName ?: null ==
                    item.bookSummary?.bookName ?: null)
        }
        return false
    }

    /**
     * Picks between the two layouts from the tablet check.
     */
    override fun getLayoutId(): Int =
        if (UIUtils.isTablet()) R.layout.bookdetail_adapter_item else R.layout.bookdetail_cover_item_tablet

    override val presenter: ViewState3? get() = buttonState

    override fun detach() {}

    /** The buy label is the ownership text. */
    override val subtitle: ObservableValue<String> get() = ownershipText

    /**
     * The button first shows "Owner" in the Refreshing state. A successful sync switches it to
     * "Open" with Success, and a failure puts back "Owner" and Refreshing. The synced book list is
     * not inspected.
     */
    override fun checkOwnership() {
        buttonState = ViewState3.Refreshing
        ownershipText.set("Owner")

        BookRepository.getMyBookManager().sync { result ->
            result
                .onSuccess { books ->
                    ownershipText.set("Open")
                    buttonState = ViewState3.Success
                }
                .onFail { ownershipText.set("Owner")
                    buttonState =
                        ViewState3.Refreshing
                }
        }
    }

    /**
     * A cover price of zero or less returns the free label at once. A null cover price skips the
     * discount and is passed on as null to priceText.
     */
    fun buildPriceLabel(): String {
        val coverPrice = bookSummary?.priceCover
        if (coverPrice != null && coverPrice <= 0.0) {
            return ResourceHelper.getString(R.string.free_text)
        }

        // Example: cover 200 and selling price 150 give a difference of 50.
        val diff = if (coverPrice != null && bookSummary?.priceBaht != null) {
            coverPrice - bookSummary.priceBaht
        } else {
            null
        }

        // Continuing the example, 50 / 200 = 0.25, which becomes 25. Truncation means cover 99 and
        // price 80 gives 19, not 19.19. A price at or above cover gives no percentage.
        val percentage = if (diff != null && diff > 0 && coverPrice != null) {
            val ratio = diff / coverPrice
            (ratio * 100).toInt()
        } else null

        val priceText = unnamed.priceText(coverPrice, 0)
        val percentText = percentage?.takeIf { it > 0 }?.let {
            it.savedPercentText()
        }

        // The percentage suffix is added only when savedPercentText returns something non-blank.
        // Otherwise the label is just the cover price text.
        return if (percentText.isNullOrBlank()) priceText else "$priceText ($percentText%)"
    }

    /**
     * The selling price is truncated by toInt, so 149.75 shows as 149 between the buy and baht
     * labels.
     */
    fun buildBuyButtonText(): String {
        return UIUtils.getString(R.string.buy_label) +
                " " +
                bookSummary?.priceBaht?.toInt() +
                " " +
                UIUtils.getString(R.string.baht_text)
    }
}
