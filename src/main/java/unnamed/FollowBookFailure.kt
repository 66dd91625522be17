package unnamed

/** Why the books of the user's follows could not be had (the states below and MissingTokenState, EmptyGhState, FollowBookConnectionFailed, FollowListNotFound). */
sealed class FollowBookFailure

typealias FollowBookParseFailed = EmptyGhState

/** The server refused, with its reason. */
class FollowBookError(val description: String) : FollowBookFailure()
