/*
 * Names the kinds of store items. No values or behavior are attached to them.
 */
package unnamed

enum class StoreItemType {
    RECOMMENT_BOOK,
    BOOK,
    SERIES_BOOK,
    SHORT_CUT,
    CAMPAIGN,
    CAMPAIGN_TIME_REMAIN,
    SHORT_CUT_BOOK,
    PROMOTION_BOOK,
    RANKING_BOOK,
    BEST_SELLER,
    PICK_COMMENT,
    MINI_BANNER,

    MENU_HIT,

    BANNER,

    PERSONALIZE
}
