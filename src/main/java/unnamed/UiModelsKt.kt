/*
 * Maps search suggestions to list items one for one, in order. Local suggestions come out
 * selected, and the keyword is highlighted in the link color.
 */
package unnamed

import com.belroto.meb.view.ThemeBindingHelper

internal fun List<SearchSuggestion>.toUiModels(): List<SearchSuggestionItem> {
    return this.map { it.toUiModel() }
}

private fun SearchSuggestion.toUiModel(): SearchSuggestionItem {
    return SearchSuggestionItem(
        text = this.text,
        isSelected = this.isLocal,
        textSpan = UIUtils.getHighlightText(
            this.text,
            this.searchKeyword,
            ThemeBindingHelper.linkColor(),
        ),
        searchKeyword = this.searchKeyword,
    )
}
