package unnamed

/** The user follows nothing that has books: the empty view. */
object FollowListNotFound : FollowBookFailure()
