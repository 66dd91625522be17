package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates a row layout for this parent, not attached to it (the adapter adds it). */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun logDebug(message: String) = GlobalState.logDebug(message)

fun logDebugTagged(tag: String, message: String) = GlobalState.logDebugTagged(tag, message)

fun isTablet(activity: Activity?): Boolean = GlobalState.isTablet(activity)

/** A tablet screen (at least 600dp on the shorter side), without an activity at hand. */
fun isTablet(): Boolean = DisplayUtils.isTablet()

/** 1 for true, 0 for false, as the server's flags take them. */
fun Boolean.toInt(): Int = if (this) 1 else 0

/** The text to show for a value that may be missing: blank for null. */
fun displayText(text: String?): String = text ?: ""
