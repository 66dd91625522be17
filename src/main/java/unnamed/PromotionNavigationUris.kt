package unnamed

/**
 * The promotion route's uri builder: a promo code opens store:promotion with the code as its
 * segment, the form createPromotionFragment reads.
 */
object PromotionNavigationUris {
    @JvmStatic
    fun promoCodeNavigation(promoCode: String): String = buildUri("store:promotion", promoCode)
}
