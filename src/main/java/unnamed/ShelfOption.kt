package unnamed

import com.belroto.meb.R

/**
 * Shelf menu entries drawn as covers; the cover text comes from url().
 */
sealed class ShelfOption(title: String, private val text: String)
    : CoverImage(title), CoverImage.UrlCover {

    object SortOption : ShelfOption("Sort",
        "Sort") {

        /**
         * Shows the name of the current sort mode, so the entry reflects the active setting.
         */
        override fun url(): String {
            return UIUtils.getString(BookRepository.settingManager.currentSortMode.stringId)
        }
        override fun label(): String {
            return UIUtils.getString(R.string.myshelf_option_dialog_sort_label)
    }

    }
    object ViewModeOption : ShelfOption("Change View Mode",
        "Mode") {

        /**
         * Shows the name of the current shelf view mode.
         */
        override fun url(): String {
            return UIUtils.getString(PageFactory.createPage(BookRepository.settingManager.shelfViewMode).stringId)
        }

        override fun label(): String {
            return UIUtils.getString(R.string.myshelf_option_dialog_view_mode_label)
        }
    }

    override fun url(): String {
        return text
    }
}
