/*
 * Builds the end-of-book reader row that offers a book. It derives a button state from download
 * status and an access-state resolver, and then a buy-button text from that state. Both are
 * recomputed by refreshState. The strikethrough original price and the discount percentage come
 * from the optional Book2, and a null book yields empty or zero values.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class ReaderEndOfBookItem(
    val bookTitle: String,
    val owned: Boolean,
    val bookId: Int,
    subtitle: String?,
    val targetType: BookTargetType,
    val viewTitle: String = LocalizationHelper.getLocalizedString(R.string.next_issue_text),
    private val layoutId: Int = R.layout.reader_end_of_book_go_to_book_item_layout,
    val packageBookIds: List<Int>? = null,
    val book: Book2? = null
) : IBaseAdapterItemViewModel, BuyableBookItem {

    val subtitleLive = ObservableHolder(subtitle)
    val hasBook: Boolean = book != null
    fun computeButtonState(): ViewState3 {
        val bId = book?.bookId ?: 0
        // A book that is downloading and not owned shows Success. Otherwise the book's fields go
        // to the resolver, with 0, 0.0 and false standing in when book is null.
        return if (ServiceLocator.myBookManager.isBookDownloading(bId) && !owned) {
            ViewState3.Success
        } else {
            AccessStateResolver().resolveAccessState(
                bookId = bId,
                priceBaht = book?.buyingPrice ?: 0.0,
                hasCache = book?.buyAsBundle ?: false,
                hasError = book?.hasSubsPackage,
                categoryId = book?.packageBookIdList
            )
        }
    }

    /**
     * Set once at construction and replaced only by refreshState. presenter reads it on every
     * access.
     */
    override var buttonState = computeButtonState()
    override val presenter: ViewState3? get() = buttonState

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun detach() {}

    /**
     * buttonState must be recomputed first, because formatPrice reads it to build the new text.
     */
    override fun refreshState() {
        buttonState = computeButtonState()
        priceLive.set(formatPrice())
    }

    fun getPriceSpannable(): Spanned {
        // priceText is non-empty only when book.isPromotionPrice is true, so book is non-null
        // here. The larger of the cover and original price is shown struck through, and otherwise
        // the span stays empty.
        val raw = if (priceText.isNotEmpty()) book!!.let {
            val base = if (it.priceCover > it.originalPriceBaht) it.priceCover else it.originalPriceBaht
            StringResources.formatDecimal(base, 1)
        } else ""
        val sp = SpannableString(raw)
        if (sp.toString() != "")
            sp.setSpan(StrikethroughSpan(), 0, raw.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }
    val priceLive = ObservableHolder(formatPrice())

    /**
     * Fixed at construction and never refreshed. It is the discount from calculateDiscountPercent
     * with no decimals, followed by "%".
     */
    val priceText: String = if (book?.isPromotionPrice == true) {
        "${StringResources.formatNumber(calculateDiscountPercent(book.buyingPrice), 0)}%"
    } else {
        ""
    }

    fun calculateDiscountPercent(finalPrice: Double): Int {
        // The base is the larger of priceCover and originalPriceBaht, and a missing book gives 0.
        val base = if (book == null) return 0 else if (book.priceCover > book.originalPriceBaht) book.priceCover else book.originalPriceBaht
        return PromotionBook.discountPercent(base, finalPrice)
    }

    fun formatPrice(): String =
        buttonState.getBuyButtonText(book?.buyingPrice ?: 0.0, book?.isFreeLimitedTime ?: false, isDiscounted = false)
}
