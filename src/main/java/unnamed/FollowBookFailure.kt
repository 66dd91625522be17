package unnamed

/** Why the books of the user's follows could not be had (the states below and MissingTokenState, EmptyGhState, FollowConnectionFailedState, FollowListNotFoundState). */
sealed class FollowBookFailure

/** The user follows nothing that has books: the empty view. */
typealias FollowListNotFound = FollowListNotFoundState

typealias FollowBookParseFailed = EmptyGhState

typealias FollowBookConnectionFailed = FollowConnectionFailedState

/** The server refused, with its reason. */
class FollowBookError(val description: String) : FollowBookFailure()
