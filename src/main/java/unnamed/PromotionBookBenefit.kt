/*
 * Holds one book promotion's benefit: its type code, deadline, promotional and original prices in
 * two currencies, an optional free book, reward details and point values. Every field is mutable
 * and defaults to -1, zero or null. equals and hashCode cover every constructor property, so
 * instances act as values in sets and maps as long as they are not changed while stored.
 */
package unnamed

import java.util.Date

class PromotionBookBenefit(
    var promotionBenefitType: Int = -1,
    var limitDate: Date? = null,
    var promotionPriceBaht: Double = 0.0,
    var promotionPriceDollar: Double = 0.0,
    var originalPriceBaht: Double = 0.0,
    var originalPriceDollar: Double = 0.0,

    // free-book
    var itemToGetFree: Book2? = null,

    // reward
    var rewardTypeToGetFree: String? = null,
    var rewardAmountToGetFree: Int = 0,
    var rewardUnitToGetFree: String? = null,
    var stampExpireDate: Date? = null,
    var promotionPoint: Double = 0.0,
    var originalPoint: Double = 0.0){
    /**
     * Evaluated once at construction, so reassigning promotionBenefitType later leaves these three
     * flags unchanged, unlike promotionType, whose getter reads the current value.
     */
    val isTypeOne: Boolean = promotionBenefitType == 1
    val isTypeTwo: Boolean = promotionBenefitType == 2
    val isTypeFive: Boolean = promotionBenefitType == 5
    val promotionType: Int get() = promotionBenefitType
    /**
     * Lists every constructor property but none of the derived flags.
     */
    override fun toString(): String {
        return "PromotionBookBenefit(promotionBenefitType=$promotionBenefitType, limitDate=$limitDate, promotionPriceBaht=$promotionPriceBaht, promotionPriceDollar=$promotionPriceDollar, originalPriceBaht=$originalPriceBaht, originalPriceDollar=$originalPriceDollar, itemToGetFree=$itemToGetFree, rewardTypeToGetFree=$rewardTypeToGetFree, rewardAmountToGetFree=$rewardAmountToGetFree, rewardUnitToGetFree=$rewardUnitToGetFree, stampExpireDate=$stampExpireDate, promotionPoint=$promotionPoint, originalPoint=$originalPoint)"
    }

    /**
     * Two instances are equal only when all thirteen constructor properties match; itemToGetFree
     * is compared using Book2's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionBookBenefit) return false
        if (promotionBenefitType != other.promotionBenefitType) return false
        if (limitDate != other.limitDate) return false
        // Using compareTo rather than != makes NaN equal to NaN and 0.0 differ from -0.0, matching
        // Double.hashCode.
        if (promotionPriceBaht.compareTo(other.promotionPriceBaht) != 0) return false
        if (promotionPriceDollar.compareTo(other.promotionPriceDollar) != 0) return false
        if (originalPriceBaht.compareTo(other.originalPriceBaht) != 0) return false
        if (originalPriceDollar.compareTo(other.originalPriceDollar) != 0) return false
        if (itemToGetFree != other.itemToGetFree) return false
        if (rewardTypeToGetFree != other.rewardTypeToGetFree) return false
        if (rewardAmountToGetFree != other.rewardAmountToGetFree) return false
        if (rewardUnitToGetFree != other.rewardUnitToGetFree) return false
        if (stampExpireDate != other.stampExpireDate) return false
        if (promotionPoint.compareTo(other.promotionPoint) != 0) return false
        if (originalPoint.compareTo(other.originalPoint) != 0) return false
        return true
    }

    /**
     * Folds the fields in the same order as equals with the 31 multiplier; null fields add 0 and
     * Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = promotionBenefitType
        result = 31 * result + (limitDate?.hashCode() ?: 0)
        result = 31 * result + promotionPriceBaht.hashCode()
        result = 31 * result + promotionPriceDollar.hashCode()
        result = 31 * result + originalPriceBaht.hashCode()
        result = 31 * result + originalPriceDollar.hashCode()
        result = 31 * result + (itemToGetFree?.hashCode() ?: 0)
        result = 31 * result + (rewardTypeToGetFree?.hashCode() ?: 0)
        result = 31 * result + rewardAmountToGetFree
        result = 31 * result + (rewardUnitToGetFree?.hashCode() ?: 0)
        result = 31 * result + (stampExpireDate?.hashCode() ?: 0)
        result = 31 * result + promotionPoint.hashCode()
        result = 31 * result + originalPoint.hashCode()
        return result
    }
}
