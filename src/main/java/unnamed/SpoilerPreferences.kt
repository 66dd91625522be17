package unnamed

import android.content.SharedPreferences

/**
 * access spoiler preference
 */
class SpoilerPreferences(val preference: SharedPreferences) {

    fun isSpoilerEnabled(): Boolean {
        // Off when nothing has been stored yet.
        return preference.getBoolean(key_spoilEnabled, false)
    }

    /** Spoilers stay covered unless the reader turned them on. */
    fun isSpoilerHidden(): Boolean = !isSpoilerEnabled()

    fun setSpoilerEnabled(isEnabled: Boolean) {
        // apply writes the change in the background, so a read straight after already sees the new
        // value.
        preference.edit().putBoolean(key_spoilEnabled, isEnabled).apply()
    }

    companion object {
        val key_spoilEnabled = "spoilEnabled"
    }
}
