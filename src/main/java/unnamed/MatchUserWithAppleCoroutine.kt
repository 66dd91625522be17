/*
 * Links the cached user to an Apple account through AppleAPI and, on success, records the match in
 * the database and on the cached User.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.apple.AppleAPI
import com.belroto.meb.dataaccess.webservice.apple.UserMatchUserToApple
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

suspend fun UserManager.matchUserWithApple(
    appleUserId: String,
    appleToken: String
): Result<UserMatchUserToApple.Fail, Boolean> {
    // With no cached user, no request is sent and UserNotFound is returned.
    val user = getUserCache() ?: return asFailure(UserMatchUserToApple.Fail.UserNotFound)
    val token = user.token

    val result = AppleAPI.userMatchUserToApple(token, appleToken, appleUserId)

    // An API failure is returned unchanged, leaving the database and flag untouched.
    return if (result.isFailure()) {
        asFailure(result.failure!!)
    } else {
        // Here the column is set to the text "true" and handed to executeDbAsyncDefault. The
        // success value from the API is then returned.
        executeDbAsyncDefault {
            val query =
                "UPDATE users SET is_apple_match = \"true\" WHERE user_name = ?"
            it.execSQL(query, arrayOf(user.username))
        }
        user.isAppleMatched = true
        asSuccess(result.success!!)
    }
}
