package unnamed

/**
 * Stateless singleton request object built on AbstractBase5.
 */
object EmptyFeedRequest: AbstractBase5()
