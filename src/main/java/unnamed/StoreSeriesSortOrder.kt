/*
 * Series sort orders, each holding the string resource id for its label.
 */
package unnamed

import com.belroto.meb.R

/**
 * ソート順
 */
enum class StoreSeriesSortOrder(val data: Int) {
    SORT_BY_NEW(R.string.sort_new_to_old) ,
    SORT_BY_OLD(R.string.sort_old_to_new);

    companion object {}
}
