/*
 * Contract for a screen host: confirm and cancel, action listener, messages, context and
 * recreation.
 */
package unnamed

import android.content.Context

interface ActionCallback {
    fun onConfirm()
    fun onCancel()
    fun setListener(onActionListener: ActionEvents.OnActionListener)
    fun showMessage(message: String)
    fun getContext(): Context
    fun recreate()
}
