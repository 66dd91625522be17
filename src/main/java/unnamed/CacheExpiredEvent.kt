package unnamed

/** Posted when the store's cached lists are old enough to be loaded again. */
class CacheExpiredEvent
