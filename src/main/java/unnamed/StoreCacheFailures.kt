package unnamed

// Why a store page's cache lists could not be loaded (besides CacheBookListEmpty, EmptyItemState,
// ErrorState and DescriptionItem).

/** No user token, so nothing was requested. */
object CategoryCacheInvalidToken : BaseTemplate()

/** The batched request failed as a whole (network, token or unknown). */
object MultipleCacheRequestFailed : BaseTemplate()
