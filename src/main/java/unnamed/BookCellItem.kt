/*
 * View model for one book cell in a store list. It derives the cover, rating, visibility flags and
 * buy-button label from its Book2 and two order-quota counters. refresh recomputes the quota text,
 * action visibility and button label, then calls notifyChange so the binding rereads the plain
 * getters too. For list diffing, identity is the book id and content is the name, buying price and
 * bookType; the detail pager compares names only. Both the pager fragment and its saved data are
 * built from the book id through toBookDetailArgs.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailMainFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

/**
 * One book of a store list (new_store_book_cell_adapter_item): its cover, name and buy button.
 * The row's bookType sets how it lays out; a tap opens the book in the detail pager.
 */
class BookCellItem(
    val book: Book2,
    val showWish: Boolean = false,
    val isSelectable: Boolean = false,
    val isGrid: Boolean = false,
    val quotaMaxOrderSuccess: ObservableInt = ObservableInt(0),
    val quotaUsedOrderSuccess: ObservableInt = ObservableInt(-1),
    val source: String? = null
) : BaseObservable(), BookListItem {

    /**
     * bookType is mutable and is part of areContentsTheSame, so a different bookType counts as
     * changed content when lists are diffed.
     */
    var bookType: BookType = BookType.BookTypeZero

    override val type: BookType get() = bookType
    override val name: String get() = book.bookName.orEmpty()
    override val bookId: Int? get() = book.bookId

    /** The book the cell stands for, as the detail screen takes it. */
    val item: Book2 get() = book

    // What new_store_book_cell_adapter_item binds (BookCellItemBinding).
    val coverUrl: String get() = book.getFullThumbnailPathBaseOnScreenResolution(GlobalState.getAppContext())
    val coverWidth: Float get() = StoreLayoutSizes.getBookCellItemWidth()
    val coverHeight: Float get() = StoreLayoutSizes.getBookCellThumbnailHeight()
    val topIcon: Drawable get() = UIUtils.getRatingBarImageDrawable(book.rating)
    val title: String get() = ratingText(book.ratingCount)
    /**
     * titleVisible, hiddenFlag, altVisible and hiddenLayoutVisible are fixed at construction;
     * refresh does not reset them.
     */
    val titleVisible = ObservableBoolean(!isGrid)
    val isAuthorVisible: Boolean get() = !book.author.isNullOrEmpty()
    val isIgnoreVisible: Boolean get() = source != null
    val isActionIconVisible: Boolean get() = showWish
    val actionIcon: Drawable? get() = if (showWish) UIUtils.getDrawable(R.drawable.ic_wish) else null
    val hiddenFlag = ObservableBoolean(book.thumbnailPath.isNullOrEmpty())
    val altVisible = ObservableBoolean(book.isShopCampaign)
    val hiddenLayoutVisible = ObservableBoolean(isSelectable)
    /**
     * max and progress return the same ObservableInt instances passed in, so later changes to
     * those counters reach the binding without a refresh.
     */
    val max get() = quotaMaxOrderSuccess
    val progress get() = quotaUsedOrderSuccess
    /**
     * With the default maximum of 0 the action stays hidden; the used count defaults to -1.
     */
    val actionVisible = ObservableBoolean(quotaMaxOrderSuccess.get() > 0)
    val quotaText = ObservableField(quotaLabel())
    override val subtitle = ObservableValue(book.promotionFreeExpireDateText.orEmpty())
    val actionText = ObservableField(buttonLabel())

    /** Grid cells split the width left over after whole columns evenly to both sides. */
    fun getRootSize(context: Context): Float {
        if (!isGrid) return 0f
        val screenWidth = UIUtils.getScreenWidth(context)
        val margin = UIUtils.getDimenPx(R.dimen.store_item_margin) * 2
        val columns = (screenWidth / (coverWidth + margin)).toInt()
        // Example: screen 1080, cover 300, margin 32 gives 332 per column, so 3 columns with 84
        // left over; 84 / 3 / 2 leaves 14 on each side.
        return (screenWidth - (coverWidth + margin) * columns) / columns / 2
    }

    /**
     * Empty when the maximum is 0 or less; otherwise promotionQuotaText gets the used count, then
     * the maximum.
     */
    private fun quotaLabel(): String = quotaMaxOrderSuccess.get().takeIf { it > 0 }
        ?.let { promotionQuotaText(quotaUsedOrderSuccess.get(), it) }.orEmpty()

    /**
     * isQuotaExceed holds only when 1 <= max <= used. With max 3 and used 3 it is exceeded, but
     * max 0 never is. An empty package list is passed on as null.
     */
    private fun buttonLabel(): String = buyButtonText(
        state = AccessStateResolver().resolveAccessState(bookId = book.bookId, buyingPrice = book.buyingPrice,
            buyAsBundle = false, hasSubsPackage = book.hasSubsPackage,
            packageBookIdList = book.packageBookIdList?.takeIf { it.isNotEmpty() }),
        buyingPrice = book.buyingPrice,
        isFreeLimitedTime = book.isFreeLimitedTime,
        isPromotion = false,
        isQuotaExceed = quotaMaxOrderSuccess.get() in 1..quotaUsedOrderSuccess.get())

    /** Redraws the cell from its book, e.g. once the book is bought or its price changed. */
    override fun refresh() {
        quotaText.set(quotaLabel())
        actionVisible.set(quotaMaxOrderSuccess.get() > 0)
        actionText.set(buttonLabel())
        // notifyChange covers the plain getters, such as coverUrl and topIcon, that hold no
        // observable of their own.
        notifyChange()
    }

    override fun refreshState() = refresh()

    override fun getLayoutId(): Int = R.layout.new_store_book_cell_adapter_item

    /**
     * The diff matches rows by book id, so a changed name or price updates the same row instead of
     * replacing it.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is BookCellItem && item.book.bookId == book.bookId

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is BookCellItem && item.name == name && item.book.buyingPrice == book.buyingPrice &&
            item.bookType == bookType

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder =
        BookDetailViewPagerInitialDataHolder(fragmentData = toBookDetailArgs(book))

    override fun createViewPager2ItemFragment(): Fragment =
        BookDetailMainFragment.newInstance(toBookDetailArgs(book))

    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean =
        item is BookCellItem && item.book.bookId == book.bookId

    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean =
        item is BookCellItem && item.name == name
}

/** What the detail screen opens with for a book of a store list. */
fun BookListItem.toBookDetailArgs(item: Book2): BookDetailFragmentData =
    BookDetailFragmentData.create(item.bookId)
