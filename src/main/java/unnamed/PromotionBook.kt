/*
 * A Book2 that carries promotion data: ids, name, level, app and platform, plus optional tags,
 * benefit books and dates. Equality, hashing and toString use only bookId and the five constructor
 * properties, so tags, books and dates do not affect them. The companion object computes
 * whole-number discount percentages.
 */
package unnamed

import java.util.Date

class PromotionBook(bookId: Int = 0,
                    var promotionId: Int = 0,
                    var promotionName: String = "",
                    var promotionLevel: Int = 0,
                    var appId: String = "",
                    var salePlatform: String = ""): Book2(bookId) {


    @get:JvmName("getPromotionTags")
    var tags: List<StoreItem>? = null
        set(value) {
            field = value
        }

    var books: List<PromotionBookBenefit>? = null
        set(value) {
            field = value
        }

    var startDate: Date? = null
        set(value) {
            field = value
        }

    var endDate: Date? = null
        set(value) {
            field = value
        }

    /**
     * Uses endDate when it is set, otherwise the end of day of startDate. It is null when both are
     * null.
     */
    val effectiveEndDate: Date?
        get () = endDate ?: startDate?.let { DateFormatter.toEndOfDay(it) }


    /**
     * False when books is null or empty, true when any benefit is type five.
     */
    override fun isFreeLimitedTime(): Boolean {
        return books?.any { it.isTypeFive } ?: false
    }

    fun setStartTime(startTime: Date?) {

    }

    fun setEndTime(endTime: Date?) {

    }
    fun setOnSale(onSale: Boolean) {

    }

    fun setSelected(selected: Boolean) {

    }

    fun setPromoted(promoted: Boolean) {
    }

    fun setDiscounted(discounted: Boolean) {
    }

    fun setExpired(expired: Boolean) {
    }

    fun setFreeLimited(freeLimited: Boolean) {
    }

    fun setVisible(visible: Boolean) {

    }

    fun setRefundable(refundable: Boolean) {
    }

    fun setShareable(shareable: Boolean) {

    }


    /**
     * Two promotions are equal when bookId and all five promotion fields match, whatever their
     * dates, tags or books.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionBook) return false

        if (bookId != other.bookId) return false
        if (promotionId != other.promotionId) return false
        if (promotionName != other.promotionName) return false
        if (promotionLevel != other.promotionLevel) return false
        if (appId != other.appId) return false
        if (salePlatform != other.salePlatform) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal promotions share a hash.
     */
    override fun hashCode(): Int {
        var result = bookId
        result = 31 * result + promotionId
        result = 31 * result + promotionName.hashCode()
        result = 31 * result + promotionLevel
        result = 31 * result + appId.hashCode()
        result = 31 * result + salePlatform.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromotionBook(_bookId=$bookId, promotionId=$promotionId, promotionName=$promotionName, promotionLevel=$promotionLevel, appId=$appId, salePlatform=$salePlatform)"
    }





    companion object {
        /**
         * A start of 200 and a new price of 150 give 25, while 150 to 100 gives 33.33, truncated
         * to 33. A zero startPoint makes the quotient non-finite, and toInt then returns 0 for NaN
         * or an Int bound for an infinity.
         */
        fun discountPercent(startPoint: Double, newPrice: Double): Int {
            return (((startPoint - newPrice) / startPoint) * 100.0).toInt()
        }

        /**
         * The original price is the base: a price of 80 against an original of 100 gives 20.
         */
        fun calculateDiscountPercent(price: Double, originalPrice: Double): Int = discountPercent(originalPrice, price)
    }

}
