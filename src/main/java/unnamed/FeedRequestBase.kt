package unnamed

/**
 * Sealed root, so every subclass is known at compile time.
 */
sealed class FeedRequestBase : BaseModel()
