package unnamed

interface ResourceRepository {
    /**
     * method may be null; onError takes no details about the failure.
     */
    fun fetchResource(
        keyword: String?,
        searchType: AbstractRequest,
        username: String,
        maxCount: Int,
        onFail: () -> Unit,
        onSuccess: (List<TermState>) -> Unit
    )

    fun deleteResource(username: String)
    fun saveResource(keyword: String, username: String)
}
