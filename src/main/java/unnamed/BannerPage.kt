package unnamed

/** One page of a banner slider; data is what the page shows (e.g. a BannerData2). */
open class BannerPage(val data: Any?)
