package unnamed

import com.belroto.meb.R

/** An item of the shelf toolbar's menu. */
interface ShelfMenuItem {
    val titleRes: Int
}

/** The shelf's own options: how the books are shown and in which order. */
enum class ShelfOptionMenu(override val titleRes: Int) : ShelfMenuItem {
    ViewMode(R.string.myshelf_option_dialog_view_mode_item_grid),
    Sort(R.string.sort_new_to_old)
}

/** The further actions behind "more". */
enum class ShelfExtraMenu(override val titleRes: Int) : ShelfMenuItem {
    More(R.string.myshelf_manage_button_label)
}
