package unnamed

/**
 * Callbacks for settings: sound and vibration toggles, and cancel.
 */
interface SettingsActionListener {
    fun onSoundChanged(state: Boolean)
    fun onVibrationChanged(state: Boolean)
    fun onCancel()
}
