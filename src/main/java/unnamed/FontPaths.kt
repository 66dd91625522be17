package unnamed

import android.app.Activity
import android.content.Context

/**
 * The font and text-size factors of the older dialogs: the user's font scale, the tablet width
 * factor, and the text scales of LayoutConstants for dialog lines and buttons.
 */
object FontPaths {
    val regularFontPath: String = LayoutConstants.ROBOTO_FONT_PATH

    /** The user's font size setting (1 at normal size). */
    fun fs(activity: Activity): Float = activity.resources.configuration.fontScale

    /** size scaled down on larger tablets (1:1 on phones). */
    fun fontsScale(size: Float, activity: Activity): Float = size * LayoutConstants.getScaleByWidth(activity)

    /** Text scale of a dialog's message lines. */
    fun scaleLineDialog(size: Int, activity: Activity): Float = LayoutConstants.scaleTextMedium(size, activity)

    /** Text scale of a dialog's buttons. */
    fun scaleD(size: Int, activity: Activity): Float = LayoutConstants.scaleTextLarge(size, activity)
}

/** 0 when the app shows Thai, 1 for English (GlobalState.getDeviceType). */
fun deviceTypeAskbook(): Int = GlobalState.getDeviceType()

fun dpToPx(dp: Float, context: Context): Float = GlobalState.dpToPx(dp, context)
