package unnamed

/**
 * The layout choices of the app (banners, rows, tabs, sortings, filters, shelf mode), read once
 * at start from ConfigSource.
 */
interface ConfigRepository {
    val isEinkCompat: Boolean
    val homeBanner: String
    val homeRowGroup: String
    val bookDetailTab: String
    val shelfSorting: String
    val storeSorting: String
    val wishlistSorting: String
    val storeTab: String
    val cloudFilter: String
    val shelfFilter: String
    val cloudSorting: String
    val shelfMode: String
}
