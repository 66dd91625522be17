package unnamed

/**
 * Banner starts not loading with a fixed label; every flag starts false until set.
 */
class LimitedTimeBannerState() {
    val bannerState = ScreenState().apply {
        loading.set(false)
        message.set("LIMITED TIME")
    }

    val badgeFlag = androidx.databinding.ObservableBoolean(false)
    val priceFlag = androidx.databinding.ObservableBoolean(false)
    val stockFlag = androidx.databinding.ObservableBoolean(false)
    val freeShippingFlag = androidx.databinding.ObservableBoolean(false)
    val giftFlag = androidx.databinding.ObservableBoolean(false)

    val quotaFlag = androidx.databinding.ObservableBoolean(false)

    /** The limited-time banner of a shelf cell: shown while its visible flag is set. */
    val banner = LimitedTimeBanner()
}
