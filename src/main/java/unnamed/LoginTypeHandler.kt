package unnamed

import android.content.Intent

/**
 * Tells the registration screen how it was reached: a plain registration, or one that finishes a
 * Facebook, LINE or The 1 sign-in. The extras of the starting intent (LINE user id and display
 * name, entered username and password) are read from here.
 */
class LoginTypeHandler(private val intent: Intent?) {

    enum class LoginType { NORMAL, FACEBOOK, LINE, THE_ONE }

    var loginType: LoginType = LoginType.NORMAL
        private set

    fun onFacebookLogin() {
        loginType = LoginType.FACEBOOK
    }

    fun onLineLogin() {
        loginType = LoginType.LINE
    }

    fun onCreateWithTheOne() {
        loginType = LoginType.THE_ONE
    }

    val lineUserId: String?
        get() = intent?.getStringExtra("line_user_id")

    val lineDisplayName: String?
        get() = intent?.getStringExtra("display_name")

    val username: String?
        get() = intent?.getStringExtra("username")

    val password: String?
        get() = intent?.getStringExtra("password")
}
