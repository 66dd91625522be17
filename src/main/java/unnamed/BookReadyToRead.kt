package unnamed

/**
 * Singleton scope, so every user shares one BookReadyToRead instance.
 */
object BookReadyToRead : ScopeBase()
