/*
 * Starts TheOneCardLoginActivity for a result, passing the isFirstTime flag as an extra. The
 * caller's onActivityResult gets the reply under request code 6115.
 */
package unnamed

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.belroto.one.TheOneCardLoginActivity

object LoginNavigator {

    private const val LOGIN_REQUEST_CODE = 6115

    @JvmStatic
    fun startLoginForResult(activity: FragmentActivity, isFirstTime: Boolean) {

        val loginIntent = Intent(
            activity,
            TheOneCardLoginActivity::class.java
        )
        loginIntent.putExtra("isFirstTimeReuest", isFirstTime)
        activity.startActivityForResult(loginIntent, LOGIN_REQUEST_CODE)
    }

}
