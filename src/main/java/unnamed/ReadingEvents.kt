package unnamed

import android.view.View

/** What a screen inside the collapsing app bar hands its host: the toolbar view and the empty-state message. */
interface ReadingEvents {
    fun setToolBarView(view: View?)

    fun setStateWithMessage(show: Boolean, message: String?)
}
