package unnamed

import android.view.View

/** A screen with a collapsing app bar: the host puts a view in its tool bar and shows a state message. */
interface ReadingEvents {
    fun setToolBarView(view: View?)

    fun setStateWithMessage(show: Boolean, message: String?)
}
