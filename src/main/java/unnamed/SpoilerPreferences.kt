package unnamed

import android.content.SharedPreferences

/**
 * access spoiler preference
 */
class SpoilerPreferences(val preference: SharedPreferences) {

    fun isSpoilEnabled(): Boolean {
        // Off when nothing has been stored yet.
        return preference.getBoolean(key_spoilEnabled, false)
    }

    // The comment loaders' names: spoilers shown (enabled) or hidden.
    fun isSpoilerEnabled(): Boolean = isSpoilEnabled()

    fun isSpoilerHidden(): Boolean = !isSpoilEnabled()

    fun setSpoilEnabled(isEnabled: Boolean) {
        // apply writes the change in the background, so a read straight after already sees the new
        // value.
        preference.edit().putBoolean(key_spoilEnabled, isEnabled).apply()
    }

    companion object {
        val key_spoilEnabled = "spoilEnabled"
    }
}
