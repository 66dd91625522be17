package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.SubscriptionPackageData
import org.json.JSONArray

/**
 * One way to buy a magazine: a subscription package of [issueCount] issues, or (packageId -1) the
 * single issue [book]. The subs* names are the same values as the API calls them.
 */
class MagazinePurchaseOption() {
    @JvmField var book: Book2? = null
    @JvmField var packageId: Int = 0
    @JvmField var packageName: String = ""
    @JvmField var issueCount: Int = 0
    @JvmField var priceBaht: Double = 0.0
    @JvmField var priceDollar: Double = 0.0
    @JvmField var priceCover: Double = 0.0
    @JvmField var priceFull: Double = 0.0
    @JvmField var priceT1C: Double = 0.0
    @JvmField var articleCode: String? = null

    constructor(data: SubscriptionPackageData) : this() {
        packageId = data.subs_package_id ?: 0
        packageName = data.subs_package_name.orEmpty()
        issueCount = data.subs_issue_num ?: 0
        priceBaht = data.subs_price_baht ?: 0.0
        priceDollar = data.subs_price_dollar ?: 0.0
        priceFull = data.subs_price_full ?: 0.0
        priceT1C = data.subs_price_t1c ?: 0.0
    }

    var subsPackageId: Int
        get() = packageId
        set(value) { packageId = value }
    var subsIssueNum: Int
        get() = issueCount
        set(value) { issueCount = value }
    var subsPriceBaht: Double
        get() = priceBaht
        set(value) { priceBaht = value }
    var subsPriceDollar: Double
        get() = priceDollar
        set(value) { priceDollar = value }
    var subsPriceFull: Double
        get() = priceFull
        set(value) { priceFull = value }
    var subsPriceT1C: Double
        get() = priceT1C
        set(value) { priceT1C = value }

    /** The package as the cart table stores it (SubsPackageDTO.toSubsPackage reads it back). */
    fun toSummary(): SubsPackageDTO =
        SubsPackageDTO(packageId, packageName, issueCount, priceBaht, priceDollar, priceFull, priceT1C)

    companion object {
        /** The packages of a getSubscriptionDetailsApp answer, each tied to [book]. */
        @JvmStatic
        fun fromJsonArray(packages: JSONArray, book: Book2): Array<MagazinePurchaseOption> = Array(packages.length()) { i ->
            val p = packages.getJSONObject(i)
            MagazinePurchaseOption().apply {
                this.book = book
                packageId = p.optInt("subs_package_id")
                packageName = p.optString("subs_package_name")
                issueCount = p.optInt("subs_issue_num")
                priceBaht = p.optDouble("subs_price_baht", 0.0)
                priceDollar = p.optDouble("subs_price_dollar", 0.0)
                priceFull = p.optDouble("subs_price_full", 0.0)
                priceT1C = p.optDouble("subs_price_t1c", 0.0)
            }
        }
    }
}
