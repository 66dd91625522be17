package unnamed

/**
 * The tabs of the store: each has a value (kept in arguments and navigation URIs) and the
 * sections its page shows, top to bottom.
 */
enum class StoreTabType(val pageNameStringId: Int) {
    ALL(0),
    NOVEL(1),
    CARTOON(2),
    AUDIO(3),
    NIP_BOOK(4),
    NIP_MAGAZINE(5),
    NIP_ROMANCE_NOVEL(6),
    CU_BOOK(7),
    CU_LITERATURE(8),
    OTHER(9),
    BUFFET(10),
    CAMPAIGN_PAGE(11),
    UNKNOWN(-1);

    fun getStoreItemInitialDataList(): List<StoreSection> = when (this) {
        ALL, NIP_BOOK, CU_BOOK -> listOf(
            StoreSection.BannerSection(),
            StoreSection.ShortCutSection(),
            StoreSection.PromotionSection(),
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
        BUFFET, CAMPAIGN_PAGE -> listOf(StoreSection.BannerSection(), StoreSection.CampaignSection())
        UNKNOWN -> emptyList()
    }

    /** Only the pages that lead with shortcuts keep the shortcut cache. */
    fun getNeedShortcutCache(): Boolean = getStoreItemInitialDataList().any { it is StoreSection.ShortCutSection }

    companion object {
        @JvmStatic
        fun getStoreTabByValue(value: Int): StoreTabType = values().firstOrNull { it.pageNameStringId == value } ?: UNKNOWN

        @JvmStatic
        fun fromInt(value: Int): StoreTabType = getStoreTabByValue(value)

        @JvmStatic
        fun getType(value: Int): StoreTabType = getStoreTabByValue(value)
    }
}
