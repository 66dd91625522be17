package unnamed

import android.app.Activity
import com.belroto.meb.asynctask.webservice.IGenericCallback

/**
 * A message dialog over the activity (see DisplayUtils.showDialog): nothing shows when the
 * activity isn't active; the callback hears which button was used.
 */
fun showAlertDialog(
    title: String?,
    message: String,
    positiveText: String?,
    negativeText: String?,
    canceledOnTouchOutside: Boolean,
    activity: Activity?,
    callback: IGenericCallback<*>?,
) = DisplayUtils.showDialog(title, message, positiveText, negativeText, canceledOnTouchOutside, activity, callback)
