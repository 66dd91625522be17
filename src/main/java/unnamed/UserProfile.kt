package unnamed

/** The signed-in user's profile as the profile screens read it: the cached user. */
typealias UserProfile = User
