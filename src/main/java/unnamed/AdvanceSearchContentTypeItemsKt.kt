/*
 * Builds one selectable content-type row for each filter in the list, giving each row a localized
 * label and marking only the row that equals the selected filter.
 */
package unnamed

import com.belroto.meb.R

fun List<TypeFilter>.mapToAdvanceSearchSelectContentTypeItemViewModels(
    selectedType: TypeFilter
): List<AdvanceSearchContentTypeItem> {

    return map {
        val label = StringResources.getString(
            when (it) {
                TypeFilter.BOOK -> R.string.search_advance_content_type_book

                TypeFilter.AUDIO -> R.string.search_advance_content_type_audio

                else -> R.string.search_advance_content_type_all
            }
        )

        AdvanceSearchContentTypeItem(it, label, selectedType == it)
    }
}
