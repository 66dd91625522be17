package unnamed

/**
 * Base of the collection helpers in [CollectionUtils].
 */
open class CollectionUtilsBase
