package unnamed

/**
 * A store category as the category pages and the advanced search show it: its id and name, the
 * cover of one of its books, and its subcategories.
 */
data class SearchCategory(
    val id: Int,
    val name: String,
    val hasChild: Boolean,
    val bookCoverId: Int,
    val thumbnail: String,
    val edition: Int,
    val childData: List<SearchCategory>,
) {
    val subCategories: List<SearchCategory> get() = childData
}
