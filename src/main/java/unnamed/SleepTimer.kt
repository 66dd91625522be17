/*
 * Calls the supplied callback after a chosen number of minutes, or when the bound book moves past
 * the track playing when a current-track timer was set. startTimer picks the mode from its
 * argument and uses a Handler to post the delayed callback. onTrackChanged, registered on the
 * event bus in init, handles the track mode. Track events count only after setTrackId gives the
 * book id.
 */
package unnamed

import android.os.Handler
import org.greenrobot.eventbus.Subscribe

class SleepTimer(onAlarmCall: () -> Unit) {

    private var trackId: Int? = null

    private var lastTrackId: Int? = null
    private var stopTrackId: Int? = null
    var endTimeMillis: Long? = null
        private set
    var selectedMinutes: Int? = null
        private set

    private val onTimerFinished = onAlarmCall

    private val handler: Handler
    fun startTimer(minutes: Int?) {
        when (minutes) {
            null -> { //Clear timer
                handler.removeCallbacksAndMessages(null)
                stopTrackId = null
                endTimeMillis = null
                selectedMinutes = -1
            }

            -1 -> { //Off timer
                handler.removeCallbacksAndMessages(null)
                stopTrackId = null
                endTimeMillis = null
                selectedMinutes = -1
            }
            0 -> { //Current Track timer
                handler.removeCallbacksAndMessages(null)
                stopTrackId = lastTrackId
                endTimeMillis = null
                selectedMinutes = minutes
            }
            else -> {
                selectedMinutes = minutes
                // For example, 15 minutes gives 15 × 60 × 1000 = 900000 ms; the Long literal keeps
                // the product in Long.
                val delayMillis = minutes * 60 * 1000L
                // Cancels any earlier pending callback, so only one timer is ever scheduled.
                handler.removeCallbacksAndMessages(null)
                stopTrackId = null
                endTimeMillis = System.currentTimeMillis() + delayMillis
                handler.postDelayed({
                    stopTrackId = null
                    selectedMinutes = null
                    endTimeMillis = null
                    onTimerFinished()
                }, delayMillis)
            }
        }
    }

    fun setTrackId(id: Int) {
        trackId = id
    }

    fun reset() {
        startTimer(null)
        trackId = null
        lastTrackId = null
        stopTrackId = null
        endTimeMillis = null
    }

    @Subscribe
    fun onTrackChanged(event: TrackEvent) {
        if (trackId == event.bookId) {

            // Fires on the first matching event after startTimer(0), because lastTrackId is only
            // updated further down.
            if (selectedMinutes == 0 && lastTrackId == stopTrackId) {
                stopTrackId = null
                startTimer(null)
                endTimeMillis = null
                onTimerFinished()
            }

            lastTrackId = event.sequenceNo
        }
    }

    companion object {
        /**
         * -1 switches the timer off, 0 ends after the current track, and the rest are minutes.
         */
        val timerOptions = intArrayOf(
            -1, 10, 15, 30, 45, 60, 0
        )
    }

    init {
        subscribeBus()
        handler = Handler()
    }
}
