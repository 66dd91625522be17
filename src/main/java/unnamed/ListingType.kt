/*
 * Three listing kinds, each holding a lowercase string in its type field.
 */
package unnamed

enum class ListingType(val type: String) {
    RECOMMEND("recommend"),
    NEW("new"),
    BEST_SELLER("bestseller");
}
