package unnamed

/**
 * Taps on the store page's banners.
 */
interface BannerActionPresenter
