package unnamed

import android.content.Context

/** A message in a dialog with an OK button, as the store screens show their notices. */
fun showAlertMessage(context: Context, desc: String) = ToastUtils.showAlertMessage(context, desc)
