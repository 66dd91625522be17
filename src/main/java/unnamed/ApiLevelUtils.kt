/*
 * Reports whether the device runs Android Nougat (API 24) or newer.
 */
package unnamed

import android.os.Build

object ApiLevelUtils {
    /**
     * Whether SDK_ver >= 24
     */
    val isNougatOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
