/*
 * Shelf view modes, each with a stored integer code and a display string resource. The LIST label
 * is chosen from AppConfig.showListInfo once, when the enum is initialized.
 */
package unnamed

import com.belroto.meb.R

enum class ViewMode(val data: Int, val stringId: Int) {
    GRID(0, R.string.myshelf_option_dialog_view_mode_item_grid),
    LIST(1, if (AppConfig.showListInfo) R.string.myshelf_option_dialog_view_mode_item_list_info else R.string.myshelf_option_dialog_view_mode_item_list),
    INDEX_LIST(2, R.string.myshelf_option_dialog_view_mode_item_list),
    LARGE_COVER(3, R.string.myshelf_option_dialog_view_mode_item_large_cover),
    SINGLE_ITEM_LIST(4, R.string.myshelf_option_dialog_view_mode_item_list);

    companion object {
        @JvmStatic
        @JvmOverloads
        fun fromTypeData(data: Int, fallback: ViewMode = GRID): ViewMode {
            return fromDataOrDefault(data, fallback)
        }

        /**
         * Only LIST, GRID and LARGE_COVER are recognized; codes 2 and 4 (INDEX_LIST,
         * SINGLE_ITEM_LIST) and any unknown code return the fallback.
         */
        fun fromDataOrDefault(data: Int, fallback: ViewMode): ViewMode {
            return when (data) {
                LIST.data -> LIST
                GRID.data -> GRID
                LARGE_COVER.data -> LARGE_COVER
                else -> fallback
            }
        }

    }

}
