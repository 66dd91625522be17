/*
 * Immutable value holding a user id, two token strings and a success flag.
 */
package unnamed

data class LatestRegisterPushToken(
    val userId: String,
    val token: String,
    val fcmToken: String,
    val success: Boolean
)
