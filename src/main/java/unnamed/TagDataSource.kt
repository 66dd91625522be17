package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.TagData
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchGenreTagData

/**
 * All calls report results through callbacks; onError gets a numeric code and a message.
 */
interface TagDataSource {
    /**
     * Used as the API name when tag requests are batched through the wrapper call.
     */
    val tagApiName: String

    fun fetchTagData(
        orderId: Int,
        itemType: String,
        onSuccess: (List<TagData>) -> Unit,
        onFailed: (Int?, String) -> Unit
    )

    fun fetchGenreTags(
        parentId: Int?,
        pagination: TagPagination,
        onSuccess: (List<AssignedTagBook>) -> Unit,
        onFailed: (Int?, String) -> Unit
    )

    fun searchGenreTags(
        categoryId: Int?,
        tagIdsToExclude: List<Int>?,
        searchQuery: String?,
        assignedTagIds: List<Int>?,
        sortBy: String?,
        sortDir: String?,
        tagPageSize: Int?,
        bookPageSize: Int?,
        onSuccess: (List<UserSearchGenreTagData>) -> Unit,
        onFailed: (errorCode: Int?, errorDesc: String) -> Unit
    )

    fun requestBookSearch(
        orderId: Int,
        tagList: List<Int>,
        onSuccess: () -> Unit,
        onFailed: (Int?, String) -> Unit
    )

    fun fetchCollectionItems(
        pagination: TagPagination,
        isShouldTagBookItem: Boolean,
        onSuccess: (List<ShouldTagBookViewModel2>) -> Unit,
        onFailed: (Int?, String) -> Unit
    )

    companion object
}
