package unnamed

/** A list could not be asked for: no user is signed in (there is no token). */
object MissingTokenState : FollowBookFailure()
