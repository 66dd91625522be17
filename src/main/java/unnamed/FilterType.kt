/*
 * Enumerates two filter kinds, each carrying its lowercase string key.
 */
package unnamed

enum class FilterType(val type: String) {
    CATEGORY("category"),
    TAG("tag")
}
