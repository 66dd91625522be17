/*
 * Describes one store category node with its sample book's thumbnail. The child list is mutable,
 * so subcategories can be added in place.
 */
package unnamed

data class StoreCategory(
        val id: Int,
        val name:String,
        val hasChild: Boolean,
        val bookId: Int,
        val bookThumbnailPath: String,
        val thumbnailEdition: Int,
        val child: MutableList<StoreCategory>
) {
}
