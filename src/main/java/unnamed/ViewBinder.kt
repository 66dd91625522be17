package unnamed

import android.view.View

/**
 * Binds model data items to a view.
 */
interface ViewBinder {
    /**
     * Bind the model data object to the view.
     *
     * @param view the view displaying the model item.
     */
    fun bind(view: View?)
}
