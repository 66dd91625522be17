/*
 * Holds the layout choices as fixed constructor values, so every read returns what was passed in
 * and nothing is reloaded later.
 */
package unnamed

class ConfigRepositoryImpl(
    override val isEinkCompat: Boolean,
    override val homeBanner: String,
    override val homeRowGroup: String,
    override val bookDetailTab: String,
    override val shelfSorting: String,
    override val storeSorting: String,
    override val wishlistSorting: String,
    override val storeTab: String,
    override val cloudFilter: String,
    override val shelfFilter: String,
    override val cloudSorting: String,
    override val shelfMode: String,
) : ConfigRepository
