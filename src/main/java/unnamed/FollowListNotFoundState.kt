package unnamed

/**
 * A single shared instance with no state of its own.
 */
object FollowListNotFoundState : FollowBookFailure()
