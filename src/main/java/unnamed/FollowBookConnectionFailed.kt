/*
 * One shared, field-free case of the sealed FollowBookFailure hierarchy.
 */
package unnamed

/**
 * Carries no data, so a when over failures matches it by identity.
 */
object FollowBookConnectionFailed : FollowBookFailure()
