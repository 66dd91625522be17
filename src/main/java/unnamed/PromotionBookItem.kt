/*
 * A pager item for one promoted book, built on PromotionBookCellItem. It exposes display values
 * for its layout: the title, subtitle, prices, badge visibilities, and the name, value and
 * thumbnail of the first benefit book's free gift. It also gives ViewPager2 its diff checks and a
 * book detail fragment, plus matching saved data for that page. Every gift value checks the same
 * condition: the benefit list is non-empty and its first entry has a gift.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailMainFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class PromotionBookItem protected constructor() : PromotionBookCellItem(
    Book2(0), endDate = null, countdownTime = null, hasSubsPackage = false) {
    /**
     * The three flags drive their own visibilities and hasAnyBadge, but the diff checks do not
     * compare them.
     */
    var hasFreeShipping = false
    var hasDiscount = false
    var hasGift = false
    /**
     * Seeded with the name values held at construction; later changes to those fields are not
     * pushed into these observables.
     */
    val title = ObservableValue(bookName)
    override val subtitle = ObservableValue(promotionName)
    val author get() = authorName
    val regularPriceText get() = ResourceHelper.formatPrice(originalPrice, 1)

    val freeShippingVisibility get() = if (hasFreeShipping) View.VISIBLE else View.GONE
    val giftVisibility get() = if (hasGift) View.VISIBLE else View.GONE
    val discountVisibility get() = if (hasDiscount) View.VISIBLE else View.GONE

    /**
     * With a gift, the label gets an extra suffix after the percent; with no benefit books or no
     * gift, only the percent part is shown.
     */
    val discountLabel get() : String {
        return if(this.benefitBooks.isNotEmpty() && benefitBooks[0].itemToGetFree != null) "ลด ${discountPercent}% + แถมฟรี" else "ลด ${discountPercent}%"
    }

    /**
     * Exposed to Java and bindings as getBookTitle; a gift whose bookName is null makes !! throw.
     */
    @get:JvmName("getBookTitle") val bookName2 get() : String {
        return if(this.benefitBooks.isNotEmpty()   && benefitBooks[0].itemToGetFree!=null){
            benefitBooks[0].itemToGetFree?.bookName!!
        }else{
            ""
        }
    }

    /**
     * toInt truncates the gift's value, so 199.75 shows as 199; a null priceCover makes !! throw.
     */
    val priceText get() : String {
        return if(this.benefitBooks.isNotEmpty() && benefitBooks[0].itemToGetFree!=null){
            "มูลค่า ${benefitBooks[0].itemToGetFree?.priceCover?.toInt()!!}.-"
        }else{
            ""
        }
    }

    /**
     * The fixed suffix is appended straight onto the gift's thumbnailPath, so that path must
     * already end where the suffix can follow.
     */
    @get:JvmName("getCoverUrl") val giftThumbnailUrl get() : String {
        return if(this.benefitBooks.isNotEmpty() && benefitBooks[0].itemToGetFree!=null){
            "${benefitBooks[0].itemToGetFree?.thumbnailPath!!}small.gif"
        }else{
            ""
        }
    }



    /**
     * Visible exactly when the gift texts above are non-empty, since all of them test the same
     * condition.
     */
    @get:JvmName("getCoverVisibility") val coverPriceVisibility get() = if(this.benefitBooks.isNotEmpty() && benefitBooks[0].itemToGetFree!=null){
        View.VISIBLE
    } else{
        View.GONE
    }

    /**
     * The span runs from index 0 to the text's length, so it strikes through the whole price
     * string.
     */
    @get:JvmName("getStrikePriceText") val strikePrice: Spanned
        get() : Spanned {
            val spannableString = SpannableString(this.price.toString())
            spannableString.setSpan(
                StrikethroughSpan(),
                0,
                this.price.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            return spannableString

        }

    /**
     * Any PromotionBookCellItem can match; only these display fields, including the countdown
     * text, are compared.
     */
    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        return if (item is PromotionBookCellItem) {
            item.thumbnailUrl == this.thumbnailUrl &&
                    item.promotionName == this.promotionName &&
                    item.bookName == this.bookName &&
                    item.authorName == this.authorName &&
                    item.price == this.price &&
                    item.originalPrice == this.originalPrice &&
                    item.countdownText == this.countdownText
        } else {
            false
        }
    }

    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        // Items with the same bookId are treated as the same page.
        return item is PromotionBookCellItem && item.book.bookId == book.bookId
    }

    /**
     * Built from the same data as createSavedInstanceDataForBookDetail, so a new fragment and a
     * restored one open the same book.
     */
    override fun createViewPager2ItemFragment(): Fragment {
        return BookDetailMainFragment.newInstance(
            book.toBookDetailInitialData(
                hasSubsPackage = hasSubsPackage
            )
        )
    }

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder {
        return BookDetailViewPagerInitialDataHolder(
            fragmentData = book.toBookDetailInitialData(
                hasSubsPackage = hasSubsPackage
            )
        )
    }

    override fun getLayoutId(): Int = R.layout.recyclerview_item_promotion_book

    /**
     * Exposed as getBadgeFlag; true when at least one of the three flags is set.
     */
    @get:JvmName("getBadgeFlag") val hasAnyBadge: Boolean
        get() = hasFreeShipping || hasGift || hasDiscount
}

/** The book detail page's opening data for this book (the page reads the subscription itself). */
@Suppress("UNUSED_PARAMETER")
private fun Book2.toBookDetailInitialData(hasSubsPackage: Boolean): BookDetailFragmentData =
    BookDetailFragmentData.create(bookId)
