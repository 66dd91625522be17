package unnamed

/** Turns the store's banners into slider pages, one page a banner, in the given order. */
object BannerPages {
    fun fromBanners(banners: List<StoreBanner>): List<BannerPage> = banners.map { BannerPage(it) }
}
