package unnamed

import android.app.Activity
import com.belroto.meb.asynctask.webservice.IGenericCallback

/**
 * Shows [items] as a list dialog in the given row layout; the chosen one goes to [callback].
 */
fun <T> showListDialog(activity: Activity?, layout: Int, items: List<T>, callback: IGenericCallback<T>) {
    UIUtils.showMenu(activity, layout, items, callback)
}
