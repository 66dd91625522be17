/*
 * Holds one subscription package offer, with its prices in several currencies, and turns it into a
 * MagazinePurchaseOption.
 */
package unnamed

data class BookSubscriptionPackage(

    val subsPackageId: Int,

    val subsIssueNum: Int,

    val subsPackageName: String,

    val subsPriceBaht: Double,

    val subsPriceDollar: Double,

    val subsPriceFull: Double,

    val autoRenew: Boolean,

    val subsTime: String,

    val subsPriceT1C: Double
) {
    /**
     * Builds a new option and copies the package id, the issue count and four prices. The package
     * name, the auto-renew flag and the time stay on this object only.
     */
    fun toPurchaseOption(): MagazinePurchaseOption = MagazinePurchaseOption().apply {
        subsPriceFull = this@BookSubscriptionPackage.subsPriceFull
        subsPriceDollar = this@BookSubscriptionPackage.subsPriceDollar
        subsPriceBaht = this@BookSubscriptionPackage.subsPriceBaht
        subsIssueNum = this@BookSubscriptionPackage.subsIssueNum
        subsPackageId = this@BookSubscriptionPackage.subsPackageId
        subsPriceT1C = this@BookSubscriptionPackage.subsPriceT1C
    }
}
