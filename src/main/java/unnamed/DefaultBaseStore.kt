package unnamed

/**
 * Default store class inherits from [BaseStore].
 */
internal open class DefaultBaseStore : BaseStore()
