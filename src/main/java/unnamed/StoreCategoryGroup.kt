/*
 * Immutable value pairing a category group's id and name with its categories.
 */
package unnamed

data class StoreCategoryGroup(
    val id: Int,
    val name: String,
    val categories: List<SearchCategory>
)
