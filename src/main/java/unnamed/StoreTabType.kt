/*
 * Lists the store's tabs, each keyed by the string resource of its page name, and decides which
 * sections each tab's page starts with, top to bottom. getStoreItemInitialDataList builds a new
 * list of new section objects on every call, so no two pages share section instances.
 * getNeedShortcutCache is derived from that list. The companion's three lookups turn a stored
 * resource id back into a tab and fall back to UNKNOWN.
 */
package unnamed

import com.belroto.meb.R

/**
 * The tabs of the store: each has the string id of its page name, which is also its value (kept
 * in arguments and navigation URIs), and the sections its page shows, top to bottom.
 */
enum class StoreTabType(val pageNameStringId: Int) {
    ALL(R.string.store_tab_all),
    NOVEL(R.string.store_tab_novel),
    CARTOON(R.string.store_tab_cartoon),
    AUDIO(R.string.store_menu_audio_book),
    NIP_BOOK(R.string.store_tab_book),
    NIP_MAGAZINE(R.string.store_tab_magazine),
    NIP_ROMANCE_NOVEL(R.string.store_tab_romance_novel),
    CU_BOOK(R.string.store_tab_cu_book),
    CU_LITERATURE(R.string.store_tab_literature),
    OTHER(R.string.store_tab_other),
    BUFFET(R.string.store_menu_buffet),
    CAMPAIGN_PAGE(R.string.store_tab_campaign),
    /**
     * -1 is no string resource; getStoreTabByValue(-1) gives UNKNOWN through the match or the
     * fallback alike.
     */
    UNKNOWN(-1);

    fun getStoreItemInitialDataList(): List<StoreSection> = when (this) {
        // Tabs in one branch share the same section order; this is the only branch with a
        // ShortCutSection, so only ALL, NIP_BOOK and CU_BOOK report that they need the shortcut
        // cache.
        ALL, NIP_BOOK, CU_BOOK -> listOf(
            StoreSection.BannerSection(),
            StoreSection.ShortCutSection(),
            StoreSection.PromotionSection(),
            StoreSection.CampaignSection(),
            StoreSection.NewEntrySection(),
            StoreSection.TopFreeSection(),
            StoreSection.AllBookPopularSection()
        )
        NOVEL, NIP_ROMANCE_NOVEL, CU_LITERATURE -> listOf(
            StoreSection.BannerSection(),
            StoreSection.LightNovelNewEntrySection(),
            StoreSection.NovelPopularSection()
        )
        CARTOON -> listOf(
            StoreSection.BannerSection(),
            StoreSection.ChapterCartoonNewEntrySection(),
            StoreSection.CartoonPopularSection()
        )
        AUDIO -> listOf(
            StoreSection.BannerSection(),
            StoreSection.AudioFictionNewEntrySection(),
            StoreSection.AudioOtherNewEntrySection()
        )
        NIP_MAGAZINE -> listOf(
            StoreSection.BannerSection(),
            StoreSection.MagazineSection(),
            StoreSection.MagazinePopularSection()
        )
        OTHER -> listOf(StoreSection.BannerSection(), StoreSection.OtherPopularSection())
        // These two tabs start with only a banner and a campaign list.
        BUFFET, CAMPAIGN_PAGE -> listOf(StoreSection.BannerSection(), StoreSection.CampaignSection())
        // An empty list means no sections at all, and so no shortcut cache either.
        UNKNOWN -> emptyList()
    }

    /** Only the pages that lead with shortcuts keep the shortcut cache. */
    fun getNeedShortcutCache(): Boolean = getStoreItemInitialDataList().any { it is StoreSection.ShortCutSection }

    companion object {
        /**
         * Linear search in declaration order; e.g. R.string.store_tab_cartoon gives CARTOON, and
         * an id no tab uses gives UNKNOWN instead of null or an exception.
         */
        @JvmStatic
        fun getStoreTabByValue(value: Int): StoreTabType = values().firstOrNull { it.pageNameStringId == value } ?: UNKNOWN

        /**
         * fromInt and getType only delegate, so every value gives the same tab through any of the
         * three.
         */
        @JvmStatic
        fun fromInt(value: Int): StoreTabType = getStoreTabByValue(value)

        @JvmStatic
        fun getType(value: Int): StoreTabType = getStoreTabByValue(value)
    }
}
