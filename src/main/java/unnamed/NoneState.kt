package unnamed

/**
 * 何もしていない状態
 */
internal object NoneState : FeedRequestBase()
