package unnamed

import android.app.Application
import android.content.Intent

/** Asks the user to sign in again (the app's passcode check) when the app comes back. */
class PasscodeLauncher(private val application: Application) {
    fun launch() {
        val intent = Navigator.getLoginIntent(application)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }
}
