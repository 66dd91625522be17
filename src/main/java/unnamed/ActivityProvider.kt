/*
 * Lets any implementer expose an Activity through one read-only property.
 */
package unnamed

import android.app.Activity

interface ActivityProvider {
    val activity: Activity
}
