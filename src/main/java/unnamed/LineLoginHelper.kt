/*
 * Starts LINE Login from an activity or a fragment. Each start first builds an API client and
 * connects it on a new background thread. It then launches the SDK login intent for a result with
 * the caller's request code, so the outcome comes back to the caller. accessToken is a plain field
 * that callers read and write.
 */
package unnamed

import android.app.Activity
import android.os.StrictMode
import androidx.fragment.app.Fragment
import com.linecorp.linesdk.api.LineApiClientBuilder
import com.linecorp.linesdk.auth.LineLoginApi

class LineLoginHelper {

    private val apiClientBuilder = LineApiClientBuilder(GlobalState.appContext, Constants.LINE_CHANNEL_ID)

    var accessToken: String? = null

    fun login(caller: Activity, requestCode: Int) {
        connect()

        val intent = LineLoginApi.getLoginIntent(caller, Constants.LINE_CHANNEL_ID)
        caller.startActivityForResult(intent, requestCode)
    }

    fun startLogin(caller: Fragment, requestCode: Int) {
        val context = caller.context

        // A fragment without a context starts neither the connection nor the login.
        if (context != null) {
            connect()

            val intent = LineLoginApi.getLoginIntent(context, Constants.LINE_CHANNEL_ID)
            caller.startActivityForResult(intent, requestCode)
        }
    }

    private fun connect() {
        // Each login builds a fresh client from the shared builder on the calling thread.
        val client = apiClientBuilder.build()

        Thread {
            // Lifts all thread policy checks for this worker thread, so the blocking connect below
            // runs off the calling thread.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            val apiClient = client

            apiClient.connect()
        }.start()
    }
}
