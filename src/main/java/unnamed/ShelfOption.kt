/*
 * Lists the two entries of the shelf options dialog. url() returns text by default. Each object
 * overrides it to return the localized name of the current sort or view mode from settingManager,
 * read on every call. Labels come from string resources.
 */
package unnamed

import com.belroto.meb.R

sealed class ShelfOption(title: String, override val text: String)
    : CoverImage(title), CoverImage.UrlCover {

    object SortOption : ShelfOption("Sort",
        "Sort") {

        override fun url(): String {
            return UIUtils.getString(BookRepository.settingManager.sortBy.stringId)
        }
        override val label: String get() {
            return UIUtils.getString(R.string.myshelf_option_dialog_sort_label)
    }

    }
    object ViewModeOption : ShelfOption("Change View Mode",
        "Mode") {

        override fun url(): String {
            return UIUtils.getString(createPage(BookRepository.settingManager.validViewMode).stringId)
        }

        override val label: String get() {
            return UIUtils.getString(R.string.myshelf_option_dialog_view_mode_label)
        }
    }

    open fun url(): String {
        return text
    }
}
