package unnamed

/**
 * One shared instance.
 */
object FollowConnectionFailedState : FollowBookFailure()
