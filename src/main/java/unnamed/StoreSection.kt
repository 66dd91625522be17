/*
 * Describes each storefront section as a fixed bundle of settings. Each setting is stored as a
 * read-only property of the sealed base class, and each subclass picks the values for one section.
 * Those values are the book type, an optional title resource, the page-cache kind, the cache
 * value, one or two list-category filters, the header data and the item display type. Most
 * subclasses expose the cache value, the list condition and sometimes the page-cache kind as
 * constructor defaults that a caller can override, and hard-code the rest. The classes have no
 * methods, so other code only reads these properties after building a section.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue

sealed class StoreSection(
    val category: BookType,
    val titleResId: Int? = null,
    val categoryType: PageCache? = null,
    val cacheValue: CacheValue,
    val cacheCondition: ListCategory,
    val multipleCacheCondition: ListCategory? = null,
    val header: CategoryPageInitialData,
    val displayType: StoreItemType
) {

    //免費
    class TopFreeSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.FREE,
        titleResId: Int = R.string.store_menu_free_title
    ) : StoreSection(
        BookType.BookTypeOne,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = titleResId,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.TOP_FREE
        )
    )

    //優惠特輯
    class PromotionSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.PROMOTION,
    ) : StoreSection(
        BookType.BookTypeTwo,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.PROMOTION_BOOK,
        titleResId = R.string.store_menu_promotion_title,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.PROMOTION
        )
    )

    //推薦給你
    class YouMayAlsoLikeSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.YOU_MAY_ALSO_LIKE,
    ) : StoreSection(
        BookType.BookTypeNine,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_you_may_also_like_book_title,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.YOU_MAY_ALSO_LIKE
        )
    )

    //最新
    class NewEntrySection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.NEW,
    ) : StoreSection(
        BookType.BookTypeZero,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_new_entry_title,
        header = CategoryPageInitialData(null, StoreCacheType.NEW_ENTRY)
    )

    //雜誌新作
    class MagazineSection(
        cacheValue: CacheValue = CacheValue.codeP,
        cacheCondition: ListCategory = ListCategory.NEW,
        multipleCacheCondition: ListCategory = ListCategory.MAGAZINE
    ) : StoreSection(
        BookType.BookTypeThree,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = multipleCacheCondition,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_magazine_title,
        header = CategoryPageInitialData(null, StoreCacheType.NEW_ENTRY)
    )

    //非小說類新作
    class NonFictionSection(
        cacheValue: CacheValue = CacheValue.codeQ,
        cacheCondition: ListCategory = ListCategory.NEW,
        multipleCacheCondition: ListCategory = ListCategory.NON_FICTION
    ) : StoreSection(
        BookType.BookTypeFour,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = multipleCacheCondition,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_non_fiction_title,
        header = CategoryPageInitialData(null, StoreCacheType.NEW_ENTRY)
    )

    //翻譯小說
    class TranslatedNovelSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.TRANSLATED_NOVEL,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.TRANSLATED_NOVEL
        ),
        displayType = StoreItemType.RECOMMENT_BOOK
    )

    //名人堂
    class HallOfFameSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.HALLOFFAME,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.HALL_OF_FAME
        ),
        displayType = StoreItemType.RECOMMENT_BOOK
    )

    //推薦
    class RecommendSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.RECOMMEND,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.RECOMMEND
        ),
        displayType = StoreItemType.RECOMMENT_BOOK
    )

    //付費熱銷
    class PaidRecommendSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.PAID,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.TOP_PAID
        ),
        displayType = StoreItemType.RECOMMENT_BOOK
    )

    //電子書 - 全部類別 - 最新
    class AllBookNewSection(
        cacheCondition: ListCategory = ListCategory.NEW
    ) : StoreSection(
        BookType.BookTypeZero,
        categoryType = PageCache.ALL,
        cacheValue = CacheValue.code148,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_buffet_all_book_new_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_buffet_all_book_new_title),
            storeCacheType = StoreCacheType.NEW_ENTRY
        )
    )

    //電子書 - 全部類別 - 人氣
    class AllBookPopularSection(
        cacheCondition: ListCategory = ListCategory.POPULAR
    ) : StoreSection(
        BookType.BookTypeFive,
        categoryType = PageCache.ALL,
        cacheValue = CacheValue.code148,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_buffet_all_book_popular_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_buffet_all_book_popular_title),
            storeCacheType = StoreCacheType.POPULAR
        )
    )

    //電子書 - 小說 - 人氣
    class NovelPopularSection(
        cacheCondition: ListCategory = ListCategory.POPULAR
    ) : StoreSection(
        BookType.BookTypeSix,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = null,
        cacheValue = CacheValue.codeO,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_buffet_novel_popular_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_buffet_novel_popular_title),
            storeCacheType = StoreCacheType.POPULAR
        )
    )

    //電子書 - 漫畫 - 人氣
    class CartoonPopularSection(
        cacheCondition: ListCategory = ListCategory.POPULAR
    ) : StoreSection(
        BookType.BookTypeSeven,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = null,
        cacheValue = CacheValue.codeN,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_buffet_cartoon_popular_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.chapter_cartoon_title),
            storeCacheType = StoreCacheType.POPULAR
        )
    )

    //電子書 - 其他 - 人氣
    class OtherPopularSection(
        cacheCondition: ListCategory = ListCategory.POPULAR
    ) : StoreSection(
        BookType.BookTypeFour,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = null,
        cacheValue = CacheValue.codeQ,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_buffet_other_popular_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_buffet_other_popular_title),
            storeCacheType = StoreCacheType.POPULAR
        )
    )

    //電子書 - 雜誌 - 人氣
    class MagazinePopularSection(
        cacheCondition: ListCategory = ListCategory.POPULAR
    ) : StoreSection(
        BookType.BookTypeThree,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = null,
        cacheValue = CacheValue.codeP,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_buffet_magazine_popular_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_buffet_magazine_popular_title),
            storeCacheType = StoreCacheType.POPULAR
        )
    )

    //電子書 - 輕小說
    class LightNovelNewEntrySection(
        cacheValue: CacheValue = CacheValue.codeDefault,
        cacheCondition: ListCategory = ListCategory.NEW,
        multipleCacheCondition: ListCategory = ListCategory.LIGHT_NOVEL
    ) : StoreSection(
        BookType.BookTypeTen,
        categoryType = PageCache.CATEGORY_ID,
        multipleCacheCondition = multipleCacheCondition,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_light_novel_new_entry_title,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.NEW_ENTRY
        )
    )


    //電子書 - Comic
    class ChapterCartoonNewEntrySection(
        cacheValue: CacheValue = CacheValue.code12,
        cacheCondition: ListCategory = ListCategory.NEW,
        multipleCacheCondition: ListCategory = ListCategory.CHAPTER_CARTOON
    ) : StoreSection(
        BookType.BookTypeEleven,
        categoryType = PageCache.CATEGORY_ID,
        multipleCacheCondition = multipleCacheCondition,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_chapter_cartoon_new_entry_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.chapter_cartoon_title),
            storeCacheType = StoreCacheType.NEW_ENTRY
        )
    )

    //電子書 - 有聲書 - 類別其他 - 全部 - 新作
    class AudioOtherNewEntrySection(
        cacheCondition: ListCategory = ListCategory.NEW,
        multipleCacheCondition: ListCategory = ListCategory.AUDIO_ETC_NEW
    ) : StoreSection(
        BookType.BookTypeTwenty,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = multipleCacheCondition,
        cacheValue = CacheValue.codeDefault,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_audio_other_new_entry_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_audio_other_title),
            storeCacheType = StoreCacheType.NEW_ENTRY
        )
    )

    //電子書 - 有聲書 - 類別其他 - 全部 - 人氣
    class AudioOtherBestSellerSection(
        cacheCondition: ListCategory = ListCategory.PAID,
        multipleCacheCondition: ListCategory = ListCategory.AUDIO_ETC_PAID
    ) : StoreSection(
        BookType.BookTypeTwentyOne,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = multipleCacheCondition,
        cacheValue = CacheValue.codeDefault,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_audio_other_best_seller_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_audio_other_title),
            storeCacheType = StoreCacheType.TOP_PAID
        )
    )

    //電子書 - 有聲書 - 類別純文學 - 全部 - 新作
    class AudioFictionNewEntrySection(
        cacheCondition: ListCategory = ListCategory.NEW,
        multipleCacheCondition: ListCategory = ListCategory.AUDIO_FICTION_NEW
    ) : StoreSection(
        BookType.BookTypeEighteen,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = multipleCacheCondition,
        cacheValue = CacheValue.codeO,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_audio_fiction_new_entry_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_audio_fiction_title),
            storeCacheType = StoreCacheType.NEW_ENTRY
        )
    )

    //電子書 - 有聲書 - 類別純文學 - 全部 - 人氣
    class AudioFictionBestSellerSection(
        cacheCondition: ListCategory = ListCategory.PAID,
        multipleCacheCondition: ListCategory = ListCategory.AUDIO_FICTION_PAID
    ) : StoreSection(
        BookType.BookTypeNineteen,
        categoryType = PageCache.CATEGORY_GROUP_ID,
        multipleCacheCondition = multipleCacheCondition,
        cacheValue = CacheValue.codeO,
        cacheCondition = cacheCondition,
        displayType = StoreItemType.BOOK,
        titleResId = R.string.store_audio_fiction_best_seller_title,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.store_audio_fiction_title),
            storeCacheType = StoreCacheType.TOP_PAID
        )
    )

    /**
     * This is the only section whose defaults pair the broad ALL list condition with a second,
     * non-null condition, SERIES, so a query built from it carries both filters. Its page-cache
     * kind defaults to null, unlike LightNovelNewEntrySection, which fixes CATEGORY_ID, but a
     * caller may pass one. The header title is read from light_novel_title at construction, while
     * titleResId points at series_tab_name. Items are shown as SERIES_BOOK, a display type that no
     * other subclass uses.
     */
    class SeriesSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.ALL,
        multipleCacheCondition: ListCategory = ListCategory.SERIES
    ) : StoreSection(
        BookType.BookTypeFourteen,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        displayType = StoreItemType.SERIES_BOOK,
        titleResId = R.string.series_tab_name,
        header = CategoryPageInitialData(
            title = StringResources.getString(R.string.light_novel_title),
            storeCacheType = StoreCacheType.SERIES
        )
    )

    //書評
    class ReviewTabSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.ALL,
    ) : StoreSection(
        category = BookType.BookTypeSeventeen,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.UNKNOW
        ),
        displayType = StoreItemType.PICK_COMMENT,
        titleResId = R.string.review_tab_label
    )

    //首頁捷徑
    class ShortCutSection(
        categoryType: PageCache? = null,
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.ALL,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.UNKNOW
        ),
        displayType = StoreItemType.SHORT_CUT
    )

    //迷你banner
    class MiniBannerSection(
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.ALL,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = null,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.UNKNOW
        ),
        displayType = StoreItemType.MINI_BANNER
    )

    //首頁banner
    class BannerSection(
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.ALL,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = null,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.UNKNOW
        ),
        displayType = StoreItemType.BANNER
    )

    //熱門排行
    class MenuHitSection(
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.ALL,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = null,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.UNKNOW
        ),
        displayType = StoreItemType.MENU_HIT
    )

    //個人化推薦
    class PersonalizeSection(
        cacheValue: CacheValue = CacheValue.code148,
        cacheCondition: ListCategory = ListCategory.ALL,
    ) : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = null,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.UNKNOW
        ),
        displayType = StoreItemType.PERSONALIZE
    )

    //活動
    class CampaignSection : StoreSection(
        BookType.BookTypeSixteen,
        categoryType = null,
        cacheValue = CacheValue.code148,
        cacheCondition = ListCategory.CAMPAIGN_PROMOTION,
        header = CategoryPageInitialData(
            title = null,
            storeCacheType = StoreCacheType.UNKNOW
        ),
        displayType = StoreItemType.CAMPAIGN
    )

}
