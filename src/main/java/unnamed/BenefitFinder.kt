package unnamed

import java.util.Date

/** Picks, among a book's promotion benefits, the one whose free reading ends at a date. */
object BenefitFinder {
    class Found(val benefit: PromotionBookBenefit?) {
        /** The last day of free reading; null when no benefit has one. */
        val date: Date? get() = benefit?.limitDate
    }

    fun find(benefits: List<PromotionBookBenefit>): Found =
        Found(benefits.firstOrNull { it.itemToGetFree != null && it.limitDate != null }
            ?: benefits.firstOrNull { it.limitDate != null })
}
