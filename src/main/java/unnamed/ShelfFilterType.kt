package unnamed

import com.belroto.meb.R

/**
 * The kinds of books the shelf can be narrowed to; [matches] tells whether a book is of the kind
 * ([CATEGORY] takes the category's name as its value).
 */
enum class ShelfFilterType(val labelResId: Int, val filterMode: FilterMode) {
    ALL(R.string.mybook_base_header_myshelf_all, FilterMode.ALL),
    BOOK(R.string.filter_label, FilterMode.FREE_BOOK),
    MAGAZINE(R.string.filter_label, FilterMode.BUDGET_BOOK),
    AUDIO_BOOK(R.string.filter_label, FilterMode.AUDIO_BOOK),
    SAMPLE(R.string.filter_label, FilterMode.SAMPLE_BOOK),
    NON_SAMPLE(R.string.filter_label, FilterMode.FULL_BOOK),
    UNREAD(R.string.filter_label, FilterMode.NEW_BOOK),
    UNFINISHED_READ(R.string.filter_label, FilterMode.LASTEST),
    MEMBER(R.string.filter_label, FilterMode.RESERVATION),
    CATEGORY(R.string.filter_label, FilterMode.BY_CATEGORY);

    fun matches(book: Book2, value: Any?, readProgress: (Book2) -> Double): Boolean = when (this) {
        ALL -> true
        BOOK -> book.subsId == 0 && !book.isAudio
        MAGAZINE -> book.subsId != 0 && !book.isAudio
        AUDIO_BOOK -> book.isAudio
        SAMPLE -> book.isSample
        NON_SAMPLE -> !book.isSample
        UNREAD -> book.isNew
        UNFINISHED_READ -> !book.isNew && readProgress(book) < 1.0
        MEMBER -> !book.borrowExpiredDate.isNullOrEmpty()
        CATEGORY -> value as? String == book.categoryName
    }
}
