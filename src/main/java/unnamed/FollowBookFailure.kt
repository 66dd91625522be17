package unnamed

/** Why the books of the user's follows could not be had (BaseModel2 and its states). */
typealias FollowBookFailure = BaseModel2

/** The user follows nothing that has books: the empty view. */
typealias FollowListNotFound = FollowListNotFoundState

typealias FollowBookParseFailed = EmptyGhState

typealias FollowBookConnectionFailed = FollowConnectionFailedState

/** The server refused, with its reason. */
class FollowBookError(val description: String) : BaseModel2()
