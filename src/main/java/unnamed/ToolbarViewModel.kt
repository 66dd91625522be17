/*
 * Holds the store toolbar's fixed settings from the constructor, plus its observable subtitle and
 * cart badge state. The count setter keeps the badge text and visibility in step with the count.
 */
package unnamed

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

/**
 * The store toolbar (toolbar_store_main): its title, the back and cart buttons, the cart count
 * badge and the subtitle line that shows the user's The 1 points.
 */
class ToolbarViewModel(
    count: Int = 0,
    t1cPoint: String = "",
    showRefresh: Boolean = false,
    showSync: Boolean = false,
    visibleT1cPoint: Boolean = false,
    visibleCartButton: Boolean = showRefresh,
    visibleWebPageButton: Boolean = showSync
) {
    /**
     * The title is the t1cPoint argument. The cart and back flags default to showRefresh and
     * showSync.
     */
    val title: String = t1cPoint
    val isCartButtonVisible: Boolean = visibleCartButton
    val isBackButtonVisible: Boolean = visibleWebPageButton
    val showMainTitle = ObservableBoolean(true)
    val subtitle = ObservableField<String>()
    val subtitleVisible = ObservableBoolean(visibleT1cPoint)
    /**
     * The same ObservableBoolean as subtitleVisible, so setting either one changes both.
     */
    val t1cPointVisible: ObservableBoolean get() = subtitleVisible
    val cartCountText = ObservableField<String>()
    val cartCountVisibility = ObservableInt(View.GONE)

    var count: Int = count
        set(value) {
            field = value
            cartCountText.set(value.toString())
            // For example, 3 gives "3" and VISIBLE. A count of 0, or any negative count, gives its
            // text and GONE.
            cartCountVisibility.set(if (value > 0) View.VISIBLE else View.GONE)
        }

    init {
        // A property initializer bypasses the setter, so this assignment runs it once to fill the
        // badge from the constructor's count.
        this.count = count
    }

    fun updateCartCount(count: Int) {
        this.count = count
    }
}
