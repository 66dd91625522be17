package unnamed

import com.belroto.meb.R

/**
 * Builds one selectable item per type, marking only the entry equal to selectedType as selected.
 */
fun List<BookType>.mapToAdvanceSearchSelectContentTypeItemViewModels(
    selectedType: BookType
): List<AdvanceSearchContentTypeItem> {

    return map {
        val label = StringResources.getString(
            when (it) {
                BookType.BOOK -> R.string.search_advance_content_type_book

                BookType.AUDIO -> R.string.search_advance_content_type_audio

                else -> R.string.search_advance_content_type_all
            }
        )

        AdvanceSearchContentTypeItem(it, label, selectedType == it)
    }
}
