/*
 * Presenter over the tag API that keeps loaded tag groups, searched groups, paged book items and
 * two tag-selection lists. Two TagPagination objects go to the API and are read again by the
 * hasMore checks: tagPaging for book items and searchPaging for tag groups. The isRefreshing and
 * isLoading flags block overlapping loads and are cleared in both success and failure callbacks.
 * Results and errors are reported through ListCallbacks methods. resetAll zeroes both pagings, so
 * the next load counts as a first page.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.TagData

class TagSelectPresenter(private val view: ListCallbacks) : TagSelectContract {

    private val api = ServiceLocator.getTagApi()
    private val tagGroups = mutableListOf<AssignedTagBook>()
    private val searchedTagGroups = mutableListOf<AssignedTagBook>()
    /**
     * itemList exposes this list directly, but removeItemById replaces it with a new list. Any
     * reference a caller kept to the old list then stops reflecting changes.
     */
    private var itemList2: MutableList<ShouldTagBookItemViewModel> = ArrayList()
    private var tagPaging = TagPagination()
    private var searchPaging = TagPagination()
    /**
     * selectedTagList holds suggestion results and tags moved by addSelectedTag, while
     * selectedTags holds picks capped at five by onResult and rebuilt from search results.
     */
    private val selectedTagList = mutableListOf<ClickInfo>()
    private val selectedTags = mutableListOf<ClickInfo>()
    private val selectedTagIds = mutableListOf<Int>()
    private var isRefreshing = false
    private var isLoading = false
    override val itemList: MutableList<ShouldTagBookItemViewModel>
        get() {
            return itemList2
        }
    /**
     * The same list instance is cleared and refilled on every call, so a list returned earlier
     * changes on the next call.
     */
    fun getSelectedTagIds(): List<Int> {
        selectedTagIds.clear()
        selectedTags.forEach {
            selectedTagIds.add(it.id)
        }
        return selectedTagIds
    }

    /**
     * Only when shouldSubmit is true is the book marked ignored, and the series is marked only for
     * a positive promotionId. Rows are filtered either way: removeItemById(7, 0, true) ignores
     * book 7, marks no series, and drops every row with bookId 7.
     */
    override fun removeItemById(itemId: Int, promotionId: Int, shouldSubmit: Boolean) {
        if (shouldSubmit) {
            ServiceLocator.getUserManager().setIgnoredBook(itemId)
            if (promotionId > 0){
                ServiceLocator.getUserManager().setIgnoredSeries(promotionId)
            }
        }
        val tmpList =
            itemList2.filter { it.bookId != itemId }

        this.itemList2 = tmpList.toMutableList()
    }

    override fun onRefresh() {
        view.onError()
        loadTagGroups()
    }

    override fun retryLoadMore() {
        view.onRetry()
        loadMoreTags()
    }

    /**
     * The pair is first removed from selectedTagList, by ClickInfo equality. It is then added to
     * selectedTags only if fewer than five tags are selected and its id is not already there, so a
     * sixth pick is dropped without notice.
     */
    override fun onResult(tagId: Int, tagName: String) {
        view.onItemSelected(tagId, tagName)
        selectedTagList.remove(ClickInfo(tagId, tagName))
        if (selectedTags.size < 5) {
            var hasTag = false
            selectedTags.forEach {
                if (it.id == tagId) {
                    hasTag = true
                }
            }
            if (!hasTag) {
                selectedTags.add(ClickInfo(tagId, tagName))
            }
        }
    }
    override fun fetchTagsWithSelection(
        idOfTagGroup: Int,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
        ) {
        // The search sends the current selected tag ids, and a null error code is reported as -1.
        api.requestBookSearch(
            idOfTagGroup,
            getSelectedTagIds(),
            onSuccess,
            { code, message -> onFailed(code ?: -1, message) }
        )
    }

    override fun searchTags(
        genreID: Int,
        onSuccess: (List<AssignedTagBook>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // A successful search replaces searchedTagGroups and rebuilds selectedTags from every tag
        // in the results, discarding earlier picks.
        api.fetchGenreTags(
            genreID,
            searchPaging, { results ->
                searchedTagGroups.clear()
                searchedTagGroups.addAll(results)
                rebuildSelectedTags(results)
                onSuccess.invoke(searchedTagGroups)
            }, { code, errorDescription ->
                onFailed.invoke(code ?: -1, errorDescription)
            }
        )
    }

    fun resetSearchPaging() {
        searchPaging.currentItem = 0
        searchPaging.currentPage = 0
        searchPaging.totalItem = 0
        searchPaging.totalPage = 0
    }

    override fun resetTagGroups() {
        tagGroups.clear()
        resetSearchPaging()
    }

    override fun searchUserGenreTags(
        genreID: Int?,
        subgenre: List<Int>?,
        keyword: String?,
        tags_not: List<Int>?,
        onSuccess: (List<ClickInfo>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {

        // The first request uses the exclusion list and a limit of 100. Any failure triggers a
        // second request without exclusions and with the "yes"/"no" arguments. The first error is
        // discarded and only the retry's error reaches onFailed. Both success paths replace
        // selectedTagList.
        api.searchGenreTags(
            genreID,
            subgenre,
            keyword,
            tags_not,
            null,
            null,
            100,
            null,
            { user_genre ->
                selectedTagList.clear()
                user_genre.forEach {
                    selectedTagList.add(
                        ClickInfo(
                            it.tag_id,
                            it.tag_name
                        )
                    )
                }
                onSuccess.invoke(selectedTagList)
            }, { _, _ ->
                // Retry without the excluded tags
                api.searchGenreTags(
                    genreID,
                    subgenre,
                    keyword,
                    null,
                    "yes",
                    "no",
                    100,
                    null,
                    { user_genre ->
                        selectedTagList.clear()
                        user_genre.forEach {
                            selectedTagList.add(
                                ClickInfo(
                                    it.tag_id,
                                    it.tag_name
                                )
                            )
                        }
                        onSuccess.invoke(selectedTagList)
                    }, { code, errorDescription ->
                        onFailed.invoke(code ?: -1, errorDescription)
                    })
            })
    }

    override fun fetchTagsByType(
        tagType: Int,
        itemType: String,
        onSuccess: (List<TagData>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        api.fetchTagData(
            tagType,
            itemType,
            onSuccess,
            { code, message -> onFailed(code ?: -1, message) }
        )
    }

    /**
     * searchPaging is zeroed twice here, once inside resetTagGroups and once below.
     */
    override fun resetAll() {
        resetTagGroups()
        clearItemList()
        tagPaging.currentItem = 0
        tagPaging.currentPage = 0
        tagPaging.totalItem = 0
        tagPaging.totalPage = 0
        searchPaging.currentItem = 0
        searchPaging.currentPage = 0
        searchPaging.totalItem = 0
        searchPaging.totalPage = 0
    }

    fun clearItemList() {
        itemList2.clear()
    }

    fun rebuildSelectedTags(list: List<AssignedTagBook>){
        selectedTags.clear()
        list.forEach {group ->
            group.tags.forEach {
                selectedTags.add(
                    ClickInfo(
                        it.tag_id,
                        it.tag_name
                    ))
            }
        }
    }

    override fun getTagGroups() = tagGroups
    fun getApi() = api
    fun getView() = view
    fun getSelectedTagList() = selectedTagList
    /**
     * Example: page 0 means nothing has loaded yet and returns true, page 2 of 3 returns true, and
     * page 3 of 3 returns false.
     */
    override fun hasMoreTags() = tagPaging.currentPage == 0 || tagPaging.currentPage < tagPaging.totalPage

    override fun hasMoreSearchResults() = searchPaging.currentPage == 0 || searchPaging.currentPage < searchPaging.totalPage
    override fun hasNoSelectedTags() = selectedTags.isEmpty()
    override fun loadTagGroups() {
        // This load is gated by searchPaging, not tagPaging, and it appends to tagGroups without
        // clearing them. Error code 8 leads to view.onLoadMore, and every other code, including
        // -1, leads to view.onDetach.
        if (hasMoreSearchResults() && !isRefreshing) {
            isRefreshing = true
            api.fetchGenreTags(
                null, searchPaging, { results ->
                    tagGroups.addAll(results)
                    view.onDismiss()
                    isRefreshing = false
                }, { code, errorDescription ->
                    when (code) {
                        -1 -> view.onDetach()
                        8 -> view.onLoadMore()
                        else -> view.onDetach()
                    }
                    isRefreshing = false
                })
        }
    }

    /**
     * The tag is moved: it leaves selectedTags and is appended to selectedTagList, which does not
     * check for duplicates.
     */
    fun addSelectedTag(tagId: Int, tagName: String) {
        view.onItemLongPressed(tagId, tagName)
        removeSelectedTag(tagId)
        selectedTagList.add(ClickInfo(tagId, tagName))
    }
    fun removeSelectedTag(tagId: Int) {
        var id = -1
        // The scan keeps the last matching index, so only one entry with that id is removed.
        for (i in 0..selectedTags.size - 1) {
            if (selectedTags[i].id == tagId) {
                id = i
            }
        }
        if (id > -1) {
            selectedTags.removeAt(id)
        }
    }
    /**
     * Books are appended to itemList2. Error code 4 calls view.onRefresh, and any other code calls
     * view.onEmptyState.
     */
    override fun loadMoreTags() {
        if (hasMoreTags() && !isLoading) {
            isLoading = true
            api.fetchCollectionItems(
                tagPaging, false,
                { books ->
                    itemList2.addAll(books)
                    view.onScrolled()
                    isLoading = false
                }, { code, errorDescription ->
                    when (code) {
                        4 -> {
                            view.onRefresh()
                        }
                        -1 -> {
                            view.onEmptyState()
                        }
                        else -> {
                            view.onEmptyState()
                        }
                    }
                    isLoading = false
                }
            )
        }
    }
}
