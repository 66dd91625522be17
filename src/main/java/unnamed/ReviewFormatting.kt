package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * A server time in seconds with a fraction (e.g. create_micro_time_float "1700000000.123456") as
 * a date text; text that is no number shows as it is.
 */
fun String.formatDate(): String {
    val seconds = toDoubleOrNull() ?: return this
    return DateFormatter.formatDate((seconds * 1000).toLong())
}

/** Loads [source] into [view] with an optional placeholder and corner radius, as [ImageLoader.load] does. */
fun loadImage(view: ImageView, source: String?, placeholderId: Int?, cornerRadius: Int?, callback: ImageCallback<Drawable>) =
    ImageLoader.load(view, source, placeholderId, cornerRadius, callback)
