package unnamed

/** Posted when the store's banners are no longer fresh. */
class BannerExpiredEvent
