/*
 * Lets any Context show an alert by passing the message and itself to BookSupport.showAlert.
 */
package unnamed

import android.content.Context

fun Context.showAlertMessage(message: String) {
    BookSupport.showAlert(message, this)
}
