/*
 * Callback-based contract for tag queries. Each operation reports either a typed list (or nothing,
 * for requestBookSearch) through onSuccess, or an optional integer code plus a message through
 * onError. PersonalizeDataLoader reads tagApiName from the instance returned by ServiceLocator to
 * address its tag search request.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.TagData
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchGenreTagData

interface TagDataSource {
    val tagApiName: String

    fun fetchTagData(
        typeCode: Int,
        sortKey: String,
        onSuccess: (List<TagData>) -> Unit,
        onError: (Int?, String) -> Unit
    )

    fun fetchGenreTags(
        genreTypeCode: Int?,
        searchKey: TagPagination,
        onSuccess: (List<AssignedTagBook>) -> Unit,
        onError: (Int?, String) -> Unit
    )

    fun searchGenreTags(
        sortMode: Int?,
        sortOptions: List<Int>?,
        tagIds: String?,
        operation: List<Int>?,
        displayType: String?,
        parentGenreName: String?,
        pageCount: Int?,
        pageSize: Int?,
        onSuccess: (List<UserSearchGenreTagData>) -> Unit,
        onError: (Int?, String) -> Unit
    )

    fun requestBookSearch(
        searchMode: Int,
        tags: List<Int>,
        onSuccess: () -> Unit,
        onError: (Int?, String) -> Unit
    )

    fun fetchCollectionItems(
        filterTagsParam: TagPagination,
        elementTags: Boolean,
        onSuccess: (List<ShouldTagBookItemViewModel>) -> Unit,
        onError: (Int?, String) -> Unit
    )

    /**
     * The empty companion lets companion extensions be declared on TagDataSource itself.
     */
    companion object
}
