/*
 * Sends genre-tag requests to the secure web service through APIConnector and turns each response
 * into a call to an onSuccess or onFailed lambda. Each method builds a request object, usually
 * with the signed-in user's token or an empty one, and passes it along with a callback. The
 * callbacks check the response status and unwrap the data, and for paged lists they advance the
 * caller's TagPagination. fetchCollectionItems also keeps seriesIds across pages, so its pages
 * must be requested in order from page 0. Transport failures reach onFailed with the retry count
 * in the error-code slot.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.BaseCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.tag.request.UserAssignGenreTagRequest
import com.belroto.meb.dataaccess.webservice.tag.request.UserGetGenreTagsByBookIdRequest
import com.belroto.meb.dataaccess.webservice.tag.request.UserSearchAssignedGenreTagAllItemRequest
import com.belroto.meb.dataaccess.webservice.tag.request.UserSearchAssignedGenreTagRequest
import com.belroto.meb.dataaccess.webservice.tag.request.UserSearchGenreTagsRequest
import com.belroto.meb.dataaccess.webservice.tag.response.TagData
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchGenreTagData
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchNotAssigneGenreTagsBookListResponse
import com.belroto.meb.dataaccess.webservice.tag.response.UserGetGenreTagsByBookIdResponse
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchAssignedGenreTagByUserResponse
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchGenreTagsResponse

class GenreTagRepository : TagDataSource {
    /**
     * This is the API group name, but the calls below pass the same literal instead of reading
     * this property.
     */
    override val tagApiName: String = "GenreTags"

    override fun fetchTagData(
        orderId: Int,
        itemType: String,
        onSuccess: (List<TagData>) -> Unit,
        onFailed: (Int?, String) -> Unit
    ) {
        // An empty itemType is sent as "book"; any other value is sent as given.
        val userQuery = UserGetGenreTagsByBookIdRequest(orderId, itemType.ifEmpty { "book" })
        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            "GenreTags",
            "userGetGenreTagsByBookId",
            userQuery,
            GetGenreTagsByBookIdCallback(onSuccess, onFailed)
        )
    }

    /**
     * Requests one page of 40 books from the user's assigned-tag list. The callback advances
     * pagination, so the same TagPagination object must be passed for the next page.
     */
    override fun fetchGenreTags(
        parentId: Int?,
        pagination: TagPagination,
        onSuccess: (List<BookTitleProvider>) -> Unit,
        onFailed: (Int?, String) -> Unit
    ) {
        // Pagination is zero-based here and one-based on the server, so page_number is currentPage
        // + 1. With no signed-in user, an empty token is sent.
        val param = UserSearchAssignedGenreTagRequest(
            token = ServiceLocator.li.getUserToken() ?: "",
            result_per_page = 40,
            page_no = pagination.currentPage + 1
        )

        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            "GenreTags",
            "userSearchAssignedGenreTagByUser",
            param,
            SearchAssignedGenreTagsCallback(pagination, onSuccess, onFailed)
        )
    }

    override fun searchGenreTags(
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
    ) {
        // Arguments are forwarded in order with no defaults or checks, so nulls reach the request
        // unchanged.
        val userQuery = UserSearchGenreTagsRequest(
            categoryId,
            tagIdsToExclude,
            searchQuery,
            assignedTagIds,
            sortBy,
            sortDir,
            tagPageSize,
            bookPageSize
        )

        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            "GenreTags",
            "userSearchGenreTags",
            userQuery,
            SearchGenreTagsCallback(onSuccess, onFailed)
        )
    }


    /**
     * Assigns the tag ids in tagList to item orderId through userAssignGenreTags for the current
     * token; a success delivers no data.
     */
    override fun requestBookSearch(
        orderId: Int,
        tagList: List<Int>,
        onSuccess: () -> Unit,
        onFailed: (Int?, String) -> Unit
    ) {

        val userQuery = UserAssignGenreTagRequest(
            ServiceLocator.li.getUserToken() ?: "",
            tag_id_list = tagList,
            item_id = orderId
        )

        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            "GenreTags",
            "userAssignGenreTags",
            userQuery,
            AssignGenreTagsCallback(onSuccess, onFailed)
        )
    }

    /**
     * Holds the series already listed across pages of fetchCollectionItems. Only ids above 0 are
     * stored, so books without a positive series id are never merged.
     */
    val seriesIds = mutableSetOf<Int>()
    override fun fetchCollectionItems(
        pagination: TagPagination,
        isShouldTagBookItem: Boolean,
        onSuccess: (List<ShouldTagBookItemViewModel>) -> Unit,
        onFailed: (Int?, String) -> Unit
    ) {
        // Page 0 starts a new listing, so series remembered from an earlier listing are forgotten.
        if (pagination.currentPage == 0)
            seriesIds.clear()
        // The all-item request sends only the token and the one-based page; the other asks for 100
        // results per page. Both go to the same endpoint, and the totalPage test below expects
        // pages of 100.
        val query = if (isShouldTagBookItem)
            UserSearchAssignedGenreTagAllItemRequest(
                ServiceLocator.li.getUserToken() ?: "",
                pagination.currentPage + 1
            ) else UserSearchAssignedGenreTagRequest(
            token = ServiceLocator.li.getUserToken() ?: "",
            result_per_page = 100,
            page_no = pagination.currentPage + 1
        )

        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            "GenreTags",
            "userSearchNotAssigneGenreTagsBookList",
            query,
            object : BaseCallback<ResponseBody<UserSearchNotAssigneGenreTagsBookListResponse>>() {

                override fun onFailure(
                    retryCount: Int,
                    failureDescription: String,
                    throwable: Throwable?
                ) {
                    onFailed(retryCount, failureDescription)
                }

                override fun onSuccess(response: ResponseBody<UserSearchNotAssigneGenreTagsBookListResponse>) {
                    val responseStatus = response.status
                    val data = response.data
                    val books = arrayListOf<ShouldTagBookItemViewModel>()
                    // If the call succeeds but data is null, neither lambda is called and the
                    // caller gets no answer.
                    if (responseStatus.success && data != null) {

                        for (book in data.books) {
                            // Excluded books or series are dropped, and a book whose series is
                            // already listed is skipped, so each positive series id appears once.
                            // Example: with nothing excluded, books in series 7, 7 and 0 yield the
                            // first series-7 book and the series-0 book.
                            if (!ServiceLocator.li.isBookExcluded(book.book_id) && !ServiceLocator.li.isSeriesExcluded(book.series_id)) {
                                if (!seriesIds.contains(book.series_id)) {
                                    val item = ShouldTagBookItemViewModel(
                                        book.book_id,
                                        book.category_id,
                                        book.book_name,
                                        book.series_id
                                    )
                                    books.add(item)
                                    if (book.series_id > 0)
                                        seriesIds.add(book.series_id)
                                }
                            }

                        }



                        // An empty first page is reported as failure code 4 with "empty" instead
                        // of an empty list, and pagination is left unchanged. An empty later page
                        // still goes to onSuccess.
                        if (pagination.currentPage == 0 && books.isEmpty()) {
                            onFailed(4, "empty")
                            return
                        }


                        // currentItem counts only the kept books, so it can fall below the
                        // server's count when books are filtered out.
                        pagination.currentItem += books.size
                        pagination.totalItem = data.count
                        // A page with fewer than 100 raw books, counted before filtering, is taken
                        // as the last. Example: on currentPage 2, 100 books give totalPage 4 and
                        // 37 give 3, and currentPage then becomes 3.
                        pagination.totalPage =
                            if (data.books.size < 100) pagination.currentPage + 1 else pagination.currentPage + 2
                        pagination.currentPage += 1

                        onSuccess(books)
                    } else if (!responseStatus.success) {
                        onFailed(responseStatus.errorCode, responseStatus.description)
                    }
                }
            }
        )
    }

    /**
     * Callback for fetchGenreTags. It maps each assigned entry to a BookTitleProvider and updates
     * paging before handing on the list.
     */
    class SearchAssignedGenreTagsCallback(
        private val paging: TagPagination,
        private val onSuccess: (List<BookTitleProvider>) -> Unit,
        private val onFailed: (Int?, String) -> Unit
    ) : BaseCallback<ResponseBody<UserSearchAssignedGenreTagByUserResponse>>() {

        override fun onFailure(
            retryCount: Int,
            failureDescription: String,
            throwable: Throwable?
        ) {
            onFailed(retryCount, failureDescription)
        }

        override fun onSuccess(response: ResponseBody<UserSearchAssignedGenreTagByUserResponse>) {
            val responseStatus = response.status
            val data = response.data
            val books = arrayListOf<BookTitleProvider>()
            // As in the collection callback, a success with null data calls neither lambda.
            if (responseStatus.success && data != null) {
                books.addAll(data.assigned_list.map {
                    BookTitleProvider(
                        it.book_name,
                        it.category_id,
                        it.book_id,
                        it.tag_list
                    )
                })

                paging.currentItem += books.size
                paging.totalItem = data.count
                paging.totalPage =
                    if (data.count % 40 != 0) data.count / 40 + 1 else data.count / 40

                paging.currentPage += 1

                onSuccess(books)
            } else if (!responseStatus.success) {
                onFailed(responseStatus.errorCode, responseStatus.description)
            }
        }
    }

    class GetGenreTagsByBookIdCallback(
        private val onSuccess: (List<TagData>) -> Unit,
        private val onFailed: (Int?, String) -> Unit
    ) : BaseCallback<ResponseBody<UserGetGenreTagsByBookIdResponse>>() {
        override fun onFailure(retryCount: Int, failureDescription: String, throwable: Throwable?) {
            onFailed(retryCount, failureDescription)
        }

        override fun onSuccess(response: ResponseBody<UserGetGenreTagsByBookIdResponse>) {
            val responseStatus = response.status
            if (responseStatus.success) {
                // data is asserted non-null with !!, so a successful response without data throws
                // instead of reaching either lambda.
                onSuccess(response.data!!.tag_list)
            } else {
                onFailed(responseStatus.errorCode, responseStatus.description);
            }
        }
    }

    class SearchGenreTagsCallback(
        private val onSuccess: (List<UserSearchGenreTagData>) -> Unit,
        private val onFailed: (Int?, String) -> Unit
    ) : BaseCallback<ResponseBody<UserSearchGenreTagsResponse>>() {
        override fun onFailure(retryCount: Int, failureDescription: String, throwable: Throwable?) {
            onFailed(retryCount, failureDescription)
        }

        override fun onSuccess(response: ResponseBody<UserSearchGenreTagsResponse>) {
            val responseStatus = response.status
            if (responseStatus.success) {
                // Unwraps like GetGenreTagsByBookIdCallback: success hands on tag_list, and
                // anything else goes to onFailed with the server's code and text.
                onSuccess(response.data!!.tag_list)
            } else {
                onFailed(responseStatus.errorCode, responseStatus.description)
            }
        }
    }

    /**
     * Used by requestBookSearch. The response carries only a status, so a success just calls
     * onSuccess().
     */
    class AssignGenreTagsCallback(
        private val onSuccess: () -> Unit,
        private val onFailed: (Int?, String) -> Unit
    ) : BaseCallback<StatusOnlyResponse>() {
        override fun onFailure(retryCount: Int, failureDescription: String, throwable: Throwable?) {
            onFailed(retryCount, failureDescription)
        }

        override fun onSuccess(response: StatusOnlyResponse) {
            val responseStatus = response.status
            if (responseStatus.success) {
                onSuccess()
            } else {
                onFailed(responseStatus.errorCode, responseStatus.description)
            }
        }
    }
}
