/*
 * Immutable value pairing a tag id with its name.
 */
package unnamed

data class RecommendedTagBookViewModel(val tagId: Int, val tagName: String)
