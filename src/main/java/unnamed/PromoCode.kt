package unnamed

/**
 * Holds one promo code string.
 */
class PromoCode(val promoCode: String)
