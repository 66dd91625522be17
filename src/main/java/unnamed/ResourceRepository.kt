/*
 * Contract for fetching term states from a request, and saving or deleting string values by key.
 */
package unnamed

interface ResourceRepository {
    /**
     * onError takes no details about the failure.
     */
    fun fetchResource(
        url: String?,
        method: AbstractRequest,
        body: String,
        levelId: Int,
        onError: () -> Unit,
        onSuccess: (List<TermState>) -> Unit
    )

    fun deleteResource(key: String)
    /**
     * Stores a string under key; deleteResource takes the same key to remove it.
     */
    fun saveResource(key: String, value: String)
}
