package unnamed

/**
 * The kind of recommendation asked for, as the personalize API sorts it.
 */
enum class RecommendationType(val sortKey: String) {
    SIMILAR("similar"),
    POPULAR("popular")
}
