package unnamed

import android.app.Activity
import android.content.Context

/** Whether this activity lays out under the status bar (see isNoLimitsLayout(Activity?)). */
fun Activity?.isNoLimitsLayout(): Boolean = isNoLimitsLayout(this)

/** The status bar's height in pixels. */
fun Context?.getStatusBarHeight(): Int = UIUtils.getStatusBarHeight(this)
