/*
 * Toolbar state for a simple frame activity: by default the title is the app name, the back button
 * is hidden and the title is shown.
 */
package com.belroto.meb.view.viewmodel

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import unnamed.DisplayUtils
import unnamed.ThemeMenuItem

class SimpleFrameActivityViewModel(
        val hasBackButton: Boolean = false,
        showTitleOn: Boolean = true,
        val pageName: String = DisplayUtils.getString(R.string.app_name)
) : ThemeMenuItem() {
    /**
     * Pushes the constructor values into title and showBackButton so that bindings see them from
     * the start.
     */
    init {
        title.set(pageName)
        showBackButton.set(hasBackButton)
    }

    val showTitle = ObservableBoolean(showTitleOn)
}
