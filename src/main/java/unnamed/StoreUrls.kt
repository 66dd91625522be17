/*
 * Builds store web links for a book or a series, choosing the URL pattern from
 * AppConfig.storeCode. Null means that store has no link.
 */
package unnamed

object StoreUrls {

    @JvmStatic
    fun bookDetailUrl(bookId: String): String? {
        //Create web url with given book Id
        return when (AppConfig.storeCode) {
            "STP", "NIP" -> "http://gamma.example/redirecttostore.php?bookid=$bookId"
            "ONE", "OLB" -> "http://beta.example/BookDetails_$bookId"
            "BS7" -> "http://shop.delta.example/web/index.php?action=BookDetails&book_id=$bookId"
            "CUB" -> null
            else -> "https://www.alpha.example/ebook-$bookId-"
        }
    }

    fun seriesDetailUrl(bookId: String): String? {
        // Only two store codes have series links. The id is placed in the series_id parameter.
        return when (AppConfig.storeCode) {
            "ONE" -> "https://www.beta.example/index.php?action=SeriesDetail&series_id=$bookId"
            "ASK" -> "https://www.alpha.example/index.php?action=series_detail&series_id=$bookId"
            else -> null
        }
    }
}
