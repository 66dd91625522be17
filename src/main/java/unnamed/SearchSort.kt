/*
 * Declares an empty sealed base type named for search sorting; it holds no state or behavior.
 */
package unnamed

sealed class SearchSort
