/*
 * Each constant pairs a title string resource with the ListCategory that its cell opens.
 * SectionFactory reads the title, the category and the ordinal.
 */
package unnamed

import com.belroto.meb.R

/** The shortcut cells of the store's menu-hit row: each one's title and the list it opens. */
enum class SectionId(val titleResId: Int, val condition: ListCategory) {
    /**
     * Declaration order sets each ordinal, which becomes the cell's third value, so reordering the
     * constants changes it.
     */
    TRANSLATED_NOVEL(R.string.store_menu_translated_novel, ListCategory.LIGHT_NOVEL),
    AUDIO_BOOK(R.string.store_menu_audio_book, ListCategory.AUDIO),
    BUFFET(R.string.store_menu_buffet, ListCategory.BUFFET),
    /**
     * ANIME and MOVIE both open ListCategory.MOVIE and differ only in title and ordinal.
     */
    ANIME(R.string.store_menu_anime, ListCategory.MOVIE),
    MOVIE(R.string.store_menu_movie, ListCategory.MOVIE),
    AWARD(R.string.store_menu_award, ListCategory.AWARD),
    BEST_SELLER(R.string.store_menu_best_seller, ListCategory.BESTSELLER),
    TOP_RATING(R.string.store_menu_top_rating, ListCategory.TOPRATING),
    TOP_PAID_PER_MONTH(R.string.store_menu_top_paid_per_month, ListCategory.MONTH),
    SEE_ALL_CATEGORY(R.string.store_menu_see_all_category, ListCategory.ALL)
}
