package unnamed

import com.belroto.meb.R

/**
 * The ways the shelf can be filtered, each with the label the filter list shows.
 */
enum class FilterMode(val labelResId: Int) {
    ALL(R.string.filter_mode_all),
    LASTEST(R.string.filter_mode_latest),
    COLLEC(R.string.filter_mode_collection),
    CATEGORY(R.string.filter_mode_category),
    BY_CATEGORY(R.string.filter_mode_category),
    FREE_BOOK(R.string.filter_mode_free_book),
    BUDGET_BOOK(R.string.filter_mode_budget_book),
    AUDIO_BOOK(R.string.filter_mode_audio_book),
    SAMPLE_BOOK(R.string.filter_mode_sample_book),
    FULL_BOOK(R.string.filter_mode_full_book),
    NEW_BOOK(R.string.filter_mode_new_book),
    FAVORITE(R.string.filter_mode_favorite),
    NO_FAVORITE(R.string.filter_mode_no_favorite),
    RESERVATION(R.string.filter_mode_reservation),
}
