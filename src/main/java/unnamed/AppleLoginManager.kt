package unnamed

import android.content.Context
import com.belroto.meb.apple.AppleLoginDialog

/**
 * Starts Sign in with Apple in the web dialog. The callback gets log(idToken, code, deviceId) when
 * Apple authorised the user, flush() when the dialog was dismissed and close() when the answer did
 * not belong to this request.
 */
class AppleLoginManager private constructor() {

    fun login(context: Context, encDeviceId: String, callback: EventSink) {
        AppleLoginDialog(context, encDeviceId, callback).show()
    }

    companion object {
        @JvmStatic
        val instance: AppleLoginManager by lazy { AppleLoginManager() }
    }
}
