package unnamed

/**
 * One shared instance.
 */
object FollowConnectionFailedState : BaseModel2()
