/*
 * Backs one promotion book cell in the store list and the book detail pager, turning a Book2, its
 * prices, benefits and order quota into observable fields for data binding. Most values are
 * computed once at construction, in declaration order, and the init block then ties the countdown
 * field to countdownText and settles the dimmed state. The buy button rests on a ViewState3 from
 * AccessStateResolver, and the label, alpha and countdown visibility follow it. Quota changes go
 * through setPageIndex, which recomputes the quota text, hasQuota and the button state together.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailMainFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

import java.util.Date

/**
 * Item view model for a promotion book cell in the store.
 */
open class PromotionBookCellItem(
        val book: Book2,
        val thumbnailUrl: String = "",
        val promotionName: String = "",
        val bookName: String = "",
        val authorName: String = "",
        val originalPrice: Double = 0.0,
        var price: Double = 0.0,
        val benefitBooks: List<PromotionBookBenefit> = listOf(),
        val endDate: Date?,
        val countdownTime: ObservableField<Long>?,
        val rating: Double = 0.0,
        val isMultiColumn: Boolean = false,
        val hasSubsPackage: Boolean,
        val maxOrderQuota : ObservableInt = ObservableInt(0),
        val usedOrderQuota: ObservableInt = ObservableInt(-1),
        val isSelectable: Boolean = false,
        val initialCacheType: BookType = BookType.BookTypeTwo,
        var description: String? = null
) : BookListItem, ReaderControl {

    /**
     * Computed once from countdownTime, or from the current time when that is null; the callback
     * registered in init keeps it updated afterwards.
     */
    val countdownText: ObservableField<String> =
            ObservableField(formatCountdown(countdownTime?.get(), endDate))

    override var type: BookType = initialCacheType

    var selected: ObservableBoolean = ObservableBoolean(false)

    val shopCampaignVisible: ObservableBoolean = ObservableBoolean(book.isShopCampaign)

    /**
     * Takes the first benefit that has a free item; with no such benefit the chain yields null and
     * orEmpty turns it into an empty path.
     */
    val bookThumbnailPath: String
        get() = benefitBooks
                .firstOrNull { it.itemToGetFree != null }
                ?.itemToGetFree
                ?.getFullThumbnailPathBaseOnScreenResolution(GlobalState.getAppContext())
                .orEmpty()

    /**
     * Uses the same test as bookThumbnailPath, so the label is visible exactly when that path is
     * taken from a free item.
     */
    val thumbnailVisibility: Int
        get() = if (benefitBooks.any { it.itemToGetFree != null }) View.VISIBLE else View.GONE

    /**
     * Formats the date found by BenefitFinder after a fixed prefix and a line break; when there is
     * no date the text is empty.
     */
    var benefitInfo: String = BenefitFinder.find(benefitBooks)
            .date?.let {
                "อ่านฟรีถึง\n${StringUtil.format(it)}"
            } ?: ""

    /**
     * Read once at construction, so both spacings keep their values for the life of the item.
     */
    val columnSpacing = StoreLayoutSizes.getStoreCategoryItemWidth()

    val rowSpacing = StoreLayoutSizes.getBookPromotionHeight()

    val ratingBarDrawable: Drawable
        get() = UIUtils.getRatingBarImageDrawable(rating)

    val ratingCountText: String
        get() = ratingText(book.ratingCount)

    /**
     * Computed once from the constructor price; later assignments to the var price do not change
     * this value or discountPercentText.
     */
    val discountPercent: Int = PromotionBook.discountPercent(
            startPoint = originalPrice,
            newPrice = price
    )

    val discountPercentText: String
        get() = "$discountPercent"

    /**
     * Price text with a strikethrough span
     */
    val strikethroughPrice: Spanned
        get() {
            // The strikethrough span covers the whole formatted text, from 0 to its length, so the
            // full old price is struck out.
            val priceText = ResourceHelper.formatPrice(originalPrice, 1)
            val spannable = SpannableString(priceText)
            spannable.setSpan(StrikethroughSpan(), 0, priceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

    /**
     * Quota info
     */
    val quotaText: ObservableField<String> = ObservableField(promotionQuotaText(usedOrderQuota.get(), maxOrderQuota.get()))

    /**
     * With the default max of 0 this starts false; only a positive maximum counts as having a
     * quota.
     */
    val hasQuota: ObservableBoolean = ObservableBoolean(maxOrderQuota.get() > 0)

    /**
     * Only benefits whose promotionBenefitType is 3 turn this flag on.
     */
    val hasPromotionBenefit: ObservableBoolean = ObservableBoolean(
            benefitBooks.any { it.promotionBenefitType == 3 }
    )

    /**
     * Buy button state
     */
    override var buttonState: ViewState3 = createButtonState()

    /**
     * Must be declared after buttonState, because buildButtonLabel reads buttonState and property
     * initializers run in textual order.
     */
    val buttonLabel: ObservableField<String> = ObservableField(buildButtonLabel())

    /**
     * Starts visible and starts at full opacity; only updateButtonState hides the countdown and
     * drops the alpha to 0.3.
     */
    val isCountdownVisible: ObservableBoolean = ObservableBoolean(true)

    val itemAlpha: ObservableFloat = ObservableFloat(1f)

    val isAudio: Boolean = book.isAudio

    // The names new_store_promotion_book_cell_adapter_item binds these under.
    val iconLabel get() = ratingCountText
    val iconDrawable get() = ratingBarDrawable
    val infoText get() = benefitInfo
    val nameText get() = bookName
    val captionText get() = authorName
    val detailText get() = discountPercentText
    val cellWidth get() = columnSpacing
    val labelVisibility get() = thumbnailVisibility
    /**
     * Returns the side spacing from calculateGridItemWidth, which is 0 for single-column cells.
     */
    fun getThumbnailSize(context: Context) = calculateGridItemWidth(context)
    val titleText get() = promotionName
    val isMarkVisible get() = isAudio
    val priceLayoutHeight get() = rowSpacing
    val labelImageUrl get() = bookThumbnailPath
    val isOptionalHidden get() = isMultiColumn
    val isFreeFlag get() = hasQuota
    val discountText get() = buttonLabel
    val isSalFlag get() = hasPromotionBenefit
    val isEnabledFlag get() = isCountdownVisible
    val maxValue get() = maxOrderQuota
    val isVisibleFlag get() = shopCampaignVisible
    val isBuyFlag get() = selected
    val progress get() = usedOrderQuota

    /**
     * Sits after every property initializer, so buttonState, buttonLabel and the observable flags
     * already exist when the callback and updateButtonState use them.
     */
    init {
        // The benefit of type 3 is looked up; its reward amount is not used
        benefitBooks.firstOrNull {
            it.promotionBenefitType == 3
        }?.rewardAmountToGetFree

        countdownTime?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The sender is countdownTime, the only field this callback is registered on; each
                // tick reformats the text against endDate.
                val countDownTimeObservableField = sender as ObservableField<Long>
                val countDownText = formatCountdown(countDownTimeObservableField.get(), endDate)
                countdownText.set(countDownText)
                /**
                 * When the countdown shows the time up text the promotion has ended,
                 * so the button state update is forced
                 */
                if (R.string.promotion_time_up.getString() == countDownText) {
                    updateButtonState(force = true)
                }
            }
        })

        // Not forced, so the cell dims at construction only when the quota is already used up, for
        // example max 5 and used 5.
        updateButtonState(force = false)
    }

    /**
     * Splits the space left after fitting whole slots between the items; for example, a screen of
     * 1080, spacing 300 and margin 10 give slots of 320, 3 slots and 120 left over, so 120 / 3 / 2
     * = 20 on each side.
     */
    fun calculateGridItemWidth(context: Context): Float {
        if (!isMultiColumn) {
            return 0.0f
        }
        val screenWidth = UIUtils.getScreenWidth(context)
        val itemMargin = UIUtils.getDimenPx(R.dimen.store_item_margin)
        val itemDimension = (screenWidth / (columnSpacing + itemMargin * 2)).toInt()
        return (screenWidth - (columnSpacing + itemMargin * 2) * itemDimension) / itemDimension / 2
    }

    /**
     * Two cells show the same content when the texts, both prices and countdownText match; rating,
     * quota and button state are not compared.
     */
    override fun areContentsTheSame(other: IBaseAdapterItemWithDiffCallback): Boolean {
        return if (other is PromotionBookCellItem) {
            other.thumbnailUrl == thumbnailUrl &&
                    other.promotionName == promotionName &&
                    other.bookName == bookName &&
                    other.authorName == authorName &&
                    other.price == price &&
                    other.originalPrice == originalPrice &&
                    other.countdownText == countdownText
        } else {
            false
        }
    }

    /**
     * Identity rests on bookId alone, so one book with changed prices counts as the same item with
     * new content.
     */
    override fun areItemsTheSame(other: IBaseAdapterItemWithDiffCallback): Boolean {
        return if (other is PromotionBookCellItem) {
            other.book.bookId == book.bookId
        } else {
            false
        }
    }

    /**
     * Applies the same content rule as areContentsTheSame, here for the ViewPager2 adapter.
     */
    override fun areViewPager2ContentsTheSame(other: IBaseViewPager2AdapterItem): Boolean {
        return if (other is PromotionBookCellItem) {
            other.thumbnailUrl == thumbnailUrl &&
                    other.promotionName == promotionName &&
                    other.bookName == bookName &&
                    other.authorName == authorName &&
                    other.price == price &&
                    other.originalPrice == originalPrice &&
                    other.countdownText == countdownText
        } else {
            false
        }
    }

    override fun areViewPager2ItemsTheSame(other: IBaseViewPager2AdapterItem): Boolean {
        return if (other is PromotionBookCellItem) {
            other.book.bookId == book.bookId
        } else {
            false
        }
    }

    override fun setBrightness(brightness: Double) {
        // no-op
    }

    override fun setLineSpacing(lineSpacing: Int) {
        maxOrderQuota.set(lineSpacing)
    }

    override val name: String
        get() = description.orEmpty()

    /**
     * The bundle flag comes from the constructor's hasSubsPackage, not from book.hasSubsPackage,
     * which createButtonState reads.
     */
    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder {
        return BookDetailViewPagerInitialDataHolder(
                fragmentData = BookDetailFragmentData.create(
                        bookId = book.bookId,
                        isBundle = hasSubsPackage
                )
        )
    }

    override fun createViewPager2ItemFragment(): Fragment {
        return BookDetailMainFragment.newInstance(BookDetailFragmentData.create(bookId = book.bookId, isBundle = hasSubsPackage))
    }

    /**
     * Keeps the quota bindings consistent: the used count changes first, then the text and
     * hasQuota are rebuilt from it, and then the dimmed state is checked again.
     */
    override fun setPageIndex(pageIndex: Int) {
        usedOrderQuota.set(pageIndex)
        quotaText.set(promotionQuotaText(usedOrderQuota.get(), maxOrderQuota.get()))
        hasQuota.set(maxOrderQuota.get() > 0)
        updateButtonState(force = false)
    }

    override fun getCurrentPage(): Int = maxOrderQuota.get()

    override val bookId: Int? get() = book.bookId

    /**
     * The state is rebuilt before the label, because buildButtonLabel reads buttonState; the alpha
     * and countdown visibility are left as they are.
     */
    override fun refreshButton() {
        buttonState = createButtonState()
        buttonLabel.set(buildButtonLabel())
    }

    /** A refresh (after a restore, a redeem or a free book taken) rebuilds the button. */
    override fun refreshState() = refreshButton()

    override fun getLayoutId(): Int = R.layout.new_store_promotion_book_cell_adapter_item

    /**
     * An empty package list is passed as null through takeIf, and buyAsBundle is always false for
     * this cell.
     */
    fun createButtonState(): ViewState3 {
        return AccessStateResolver().resolveAccessState(
                bookId = book.bookId,
                buyingPrice = book.buyingPrice,
                buyAsBundle = false,
                hasSubsPackage = book.hasSubsPackage,
                packageBookIdList = book.packageBookIdList?.takeIf { it.isNotEmpty() })
    }

    /**
     * Dims the item, refreshes the button label and hides the countdown when forced
     * or when the order quota is used up, as long as the button state is Empty
     */
    fun updateButtonState(force: Boolean) {
        // True only with a positive maximum: with max 0 it is never true, with max 5 and used 5 it
        // is true, and the default used value of -1 never reaches a positive maximum.
        val shouldBeDisabled = (maxOrderQuota.get() > 0) && (usedOrderQuota.get() >= maxOrderQuota.get())
        if (force || shouldBeDisabled) {
            // Only the Empty state is dimmed; any other state leaves the cell unchanged, even when
            // forced.
            if (buttonState == ViewState3.Empty) {
                itemAlpha.set(0.3f)
                buttonLabel.set(buildButtonLabel())
                isCountdownVisible.set(false)
            }
        }
    }

    /**
     * Build a button label to display.
     *
     * [usedOrderQuota] and [maxOrderQuota] were used to check the
     * text must be shown.
     */
    fun buildButtonLabel(): String {
        // isQuotaExceed uses the same test as shouldBeDisabled in updateButtonState, so the label
        // and the dimming agree on when the quota is used up.
        return buyButtonText(
                state = buttonState,
                buyingPrice = book.buyingPrice,
                isFreeLimitedTime = book.isFreeLimitedTime,
                isPromotion = true,
                isQuotaExceed = usedOrderQuota.get() >= maxOrderQuota.get() && maxOrderQuota.get() > 0)
    }

    companion object {

        /**
         * Returns the time left from the given millis, or from the current time with its offset
         * when that is null, to endDate; an endDate of null gives an empty string.
         */
        fun formatCountdown(countDownTime: Long?, endDate: Date?): String {
            val timeMillis = countDownTime ?: DateTimeUtils.nowWithTimeDiff().time
            return if (endDate != null) {
                StringUtil.getTimeRemaining(endDate.time - timeMillis)
            } else {
                ""
            }
        }
    }
}
