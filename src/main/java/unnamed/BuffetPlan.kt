package unnamed

/** One buffet (bundle subscription) plan as the buffet buttons show it. */
typealias BuffetPlan = StoreBundleItem

/** The plan's price in baht, its length in days and its price in The 1 points, as the buttons name them. */
val BuffetPlan.priceBaht: Double get() = bahtPrice
val BuffetPlan.duration: Int get() = extendPeriod
val BuffetPlan.theOneRedeemPrice: Double get() = t1cPrice
