/*
 * Holds a category's name and id with a count that can change.
 */
package unnamed

class CategoryItem (
    val categoryName: String,
    val categoryId: Int,
    var count : Int
)
