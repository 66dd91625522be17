/*
 * Holds the app bar's observable sizes and state for data binding, and keeps appBarHeight derived
 * from the others. Init sets the starting heights, computes appBarHeight once, then registers
 * callbacks so that any change to toolbarHeight, tabLayoutHeight, includesTabLayout or
 * optionMenuHeight recomputes it. The collapsible flag is a plain field, read and written only
 * through its getter and setter.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import com.belroto.meb.R

class AppBarViewModel : ViewModel() {
    val expanded = ObservableBoolean(false)

    val title = ObservableField<String>("")

    val toolbarHeight = ObservableInt()
    val tabLayoutHeight = ObservableInt()
    val appBarHeight = ObservableInt()
    val optionMenuHeight = ObservableInt()

    val includesTabLayout = ObservableBoolean(false)

    private var collapsible: Boolean = true

    var toolbarVisible = ObservableBoolean(true)

    init {
        // In compact mode optionMenuHeight is added, but it still holds its default 0 here.
        toolbarHeight.set(
            if (AppConfig.compactMode)
                DisplayUtils.getDimension(R.dimen.tool_bar_with_option_menu_height).toInt() + optionMenuHeight.get()
            else
                DisplayUtils.getDimension(R.dimen.tool_bar_with_option_menu_height).toInt()
        )
        tabLayoutHeight.set(
            DisplayUtils.getDimension(R.dimen.my_book_app_bar_tab_layout_height).toInt()
        )
        optionMenuHeight.set(0)
        // The callbacks are registered only after this, so the initial value must be computed
        // directly.
        appBarHeight.set(calculateAppBarHeight())

        toolbarHeight.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                sender as ObservableInt
                appBarHeight.set(calculateAppBarHeight())
            }
        })

        tabLayoutHeight.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                sender as ObservableInt
                appBarHeight.set(calculateAppBarHeight())
            }
        })

        includesTabLayout.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                sender as ObservableBoolean
                appBarHeight.set(calculateAppBarHeight())
            }
        })

        optionMenuHeight.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                sender as ObservableInt
                appBarHeight.set(calculateAppBarHeight())
            }
        })
    }

    /**
     * In compact mode only the dimension plus the menu height counts, ignoring the toolbar and tab
     * heights. Otherwise, for example toolbar 56, tab 48 and menu 0 give 104 with
     * includesTabLayout set and 56 without it.
     */
    private fun calculateAppBarHeight(): Int {
        return if (AppConfig.compactMode)
            DisplayUtils.getDimension(R.dimen.tool_bar_with_option_menu_height)
                .toInt() + optionMenuHeight.get()
        else {
            // If either height is negative, the tab height is left out whatever includesTabLayout
            // says.
            if (toolbarHeight.get() < 0 ||
                tabLayoutHeight.get() < 0
            ) return toolbarHeight.get() + optionMenuHeight.get()

            if (includesTabLayout.get())
                toolbarHeight.get() + tabLayoutHeight.get() + optionMenuHeight.get()
            else
                toolbarHeight.get() + optionMenuHeight.get()
        }
    }

    fun isCollapsible(): Boolean {
        return collapsible
    }

    fun setCollapsible(collapsible: Boolean) {
        this.collapsible = collapsible
    }
}
