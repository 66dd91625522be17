package unnamed

import android.content.pm.ActivityInfo
import com.belroto.meb.R

/**
 * How the EPUB reader lays out the screen: following the sensor, locked, turned to landscape, or
 * as a scroll, a single page (portrait) or a double page (landscape). [value] is what the user's
 * settings store (users.orientation); specs of [code] 1 follow the sensor.
 */
enum class OrientationSpec(
    val value: Int,
    val code: Int,
    val label: String,
    val shortLabel: String,
    val longLabel: String,
    val iconRes: Int,
    private val screenOrientation: Int
) {
    DEFAULT(0, 1, "Auto", "Auto", "Auto rotate", R.drawable.iconorientation, ActivityInfo.SCREEN_ORIENTATION_SENSOR),
    FIXED(1, 0, "Lock", "Lock", "Lock rotation", R.drawable.iconorientation, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(2, 0, "Landscape", "Land", "Landscape", R.drawable.iconorientation, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    REVERSE_LANDSCAPE(3, 0, "Reverse landscape", "R.Land", "Reverse landscape", R.drawable.iconorientation,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE),
    SCROLL(4, 1, "Scroll", "Scroll", "Scroll", R.drawable.iconorientation, ActivityInfo.SCREEN_ORIENTATION_SENSOR),
    SINGLE_PAGE(5, 0, "Single page", "Single", "Single page", R.drawable.iconorientation, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    DOUBLE_PAGE(6, 0, "Double page", "Double", "Double page", R.drawable.iconorientation, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    /** The stored orientation setting of this spec. */
    val orientation: Int get() = value

    fun toScreenOrientation(): Int = screenOrientation

    /** The value the users table's orientation column holds. */
    fun toDbValue(): Int = value

    /** Lists show the spec by its label. */
    override fun toString(): String = label

    companion object {
        @JvmStatic
        fun defaultSpec(): OrientationSpec = DEFAULT

        /** An unknown stored value is the default. */
        @JvmStatic
        fun fromValue(value: Int): OrientationSpec = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
