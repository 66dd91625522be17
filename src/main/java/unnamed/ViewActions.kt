/*
 * Contract for binding a View, refreshing it and reacting to resume.
 */
package unnamed

import android.view.View

interface ViewActions {
	fun bindView(view: View)
	fun refresh()
	fun onResume()
}
