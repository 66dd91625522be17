/*
 * Routes menu selections from a ReadingState: when reading is enabled, bindView installs a
 * listener that offers each item to the state's settings handler first and falls back to settings
 * items.
 */
package unnamed

import android.view.View

internal class ContextMenuPresenter(private val view: ReadingState) : ViewActions {

    fun getView(): ReadingState {
        return view
    }

    override fun refresh() {
        view.isOffline
    }

    override fun bindView(targetView: View) {
        if (!view.isReadingEnabled) {
            return
        }

        view.setItemSelectedListener { menuItem ->
            if (getView().settings?.onOptionMenuSelected(menuItem) != true) {
                if (menuItem is SettingsItem) {
                    getView().onSettingsItemSelected(menuItem)
                }
            }
        }
    }

    override fun onResume() {
    }
}
