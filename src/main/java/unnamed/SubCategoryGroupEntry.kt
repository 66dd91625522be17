package unnamed

/** An interest (sub-category group) as the app holds it; enable 1 means chosen. */
data class SubCategoryGroupEntry(
    val subcategoryGroupId: Int,
    val subcategoryGroupName: String? = null,
    val mobileThumbnailUrl: String? = null,
    val desktopThumbnailUrl: String? = null,
    val subcategoryGroupDescription: String? = null,
    val thumbnailEdition: Int? = null,
    var enable: Int
)
