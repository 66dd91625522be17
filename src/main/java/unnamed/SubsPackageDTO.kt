package unnamed

import com.google.gson.reflect.TypeToken

/**
 * A subscription package as the cart table keeps it (the subs_package column holds a JSON list of
 * these, in the API's field names); book_package holds the package's book ids as a JSON list.
 */
data class SubsPackageDTO(
    val subs_package_id: Int? = null,
    val subs_package_name: String? = null,
    val subs_issue_num: Int? = null,
    val subs_price_baht: Double? = null,
    val subs_price_dollar: Double? = null,
    val subs_price_full: Double? = null,
    val subs_price_t1c: Double? = null
) {
    /** The package back as the cart's model, tied to [book]. */
    fun toSubsPackage(book: Book2): MagazinePurchaseOption = MagazinePurchaseOption().also {
        it.book = book
        it.packageId = subs_package_id ?: 0
        it.packageName = subs_package_name.orEmpty()
        it.issueCount = subs_issue_num ?: 0
        it.priceBaht = subs_price_baht ?: 0.0
        it.priceDollar = subs_price_dollar ?: 0.0
        it.priceFull = subs_price_full ?: 0.0
        it.priceT1C = subs_price_t1c ?: 0.0
    }

    companion object {
        /** Throws JsonParseException when the text isn't such a list. */
        @JvmStatic
        fun parseBookList(json: String): List<SubsPackageDTO> =
            GsonHelper.fromJson<List<SubsPackageDTO>?>(json, object : TypeToken<List<SubsPackageDTO>>() {}.type).orEmpty()

        @JvmStatic
        fun parseIntegerList(json: String): List<Int> =
            GsonHelper.fromJson<List<Int>?>(json, object : TypeToken<List<Int>>() {}.type).orEmpty()
    }
}
