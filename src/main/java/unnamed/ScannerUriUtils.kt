/*
 * Builds and parses promo URIs under scannerRootUri, where the promo code is the first path
 * segment after that root; any other URI, or one without that segment, parses to null.
 */
package unnamed

fun String.isScannerRootUri() = startsWith(scannerRootUri())

fun parseNavigationUri(navigationUri: String): PromoCode? {
    if (!navigationUri.isScannerRootUri()) return null
    val path = splitAfterBase(navigationUri, scannerRootUri())
    return getSegment(path, 0)?.let { PromoCode(it) }
}

fun buildPromoUri(promoCode: String) = buildUri(scannerRootUri(), promoCode)
