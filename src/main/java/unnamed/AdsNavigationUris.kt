package unnamed

/** The contact page with its ads, opened as the contact root tab of the main screen. */
object AdsNavigationUris {
    @JvmStatic
    fun adsFragmentNavigation(): String = getContactRootUri()
}
