package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.TagData

/**
 * What the tag screens (the tag list, its adapter and the assign-tag dialog) ask of their
 * presenter: the tag groups and the books still to tag, paged, and the tag search and selection.
 * Failures hand on the server's code and message.
 */
interface TagSelectContract : TagClickListener {
    val itemList: MutableList<ShouldTagBookItemViewModel>

    /** Drops the book from the list; with [shouldSubmit] the book (and a positive series) is hidden for good. */
    fun removeItemById(itemId: Int, promotionId: Int, shouldSubmit: Boolean = true)
    fun onRefresh()
    fun retryLoadMore()
    fun fetchTagsWithSelection(idOfTagGroup: Int, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit)
    fun searchTags(genreID: Int, onSuccess: (List<AssignedTagBook>) -> Unit, onFailed: (Int, String) -> Unit)
    fun resetTagGroups()
    fun searchUserGenreTags(
        genreID: Int?,
        subgenre: List<Int>?,
        keyword: String?,
        tags_not: List<Int>?,
        onSuccess: (List<ClickInfo>) -> Unit,
        onFailed: (Int, String) -> Unit
    )
    fun fetchTagsByType(tagType: Int, itemType: String, onSuccess: (List<TagData>) -> Unit, onFailed: (Int, String) -> Unit)
    fun resetAll()
    fun getTagGroups(): MutableList<AssignedTagBook>
    fun hasMoreTags(): Boolean
    fun hasMoreSearchResults(): Boolean
    fun hasNoSelectedTags(): Boolean
    fun loadTagGroups()
    fun loadMoreTags()

    /** The tap-to-retry row of the tag groups: loads them again. */
    fun retry() = onRefresh()

    /** The should-tag row scrolled to its end: the next page of books. */
    fun loadMore() = loadMoreTags()
}
