/*
 * Keeps an active flag that survives saved state and, while it is set, reports getScreenName() to
 * the listener from getActivityNavigationBar(). The settings callbacks change the flag. Only
 * onVibrationChanged(true) and view creation trigger a report.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Fragment that keeps an active flag across saved state and reports it when notified.
 */
abstract class ActiveAwareFragment : Fragment(), SettingsActionListener {
    private var active: Boolean = false

    abstract fun getScreenName(): Boolean

    fun getActive() = active

    private val navigator: ToggleListener?
        get() {
            return getActivityNavigationBar()
        }

    public fun notifyActive() {
        if (!active) {
            return
        }
        // A null navigator means nothing is reported.
        navigator?.onStateChanged(getScreenName())
    }

    override fun onCancel() {
        active = false
    }

    override fun onSoundChanged(isOn: Boolean) {
        active = isOn
    }

    override fun onVibrationChanged(isOn: Boolean) {
        if (isOn) {
            active = true
            notifyActive()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state the flag defaults to true, so a fresh fragment reports as soon as
        // its view is created.
        active = savedInstanceState?.getBoolean("isActive") ?: true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isActive", active)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notifyActive()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
