package unnamed

/** One page of the banner slider: the item it shows (a StoreBanner for the store's banners). */
open class BannerPage(val data: Any?)
