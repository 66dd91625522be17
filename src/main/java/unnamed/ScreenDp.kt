package unnamed

import android.content.Context

/** The screen's width in dp. */
fun screenWidth(context: Context): Float = context.resources.displayMetrics.let { it.widthPixels / it.density }

/** This many dp in pixels. */
fun Double.toPixels(context: Context): Double = this * context.resources.displayMetrics.density
