package unnamed

import android.view.View

/**
 * A shelf page that puts its own entries (delete all free books, restore all, theme) in the
 * shelf's option menu.
 */
interface ManageMyCloudCallback : OptionMenuListener {
    fun getMenuItems(): List<CoverImage>

    fun onMenuItemClicked(menuItem: CoverImage, view: View?): Boolean = onMenuItemClick(menuItem, view)

    /** The name the collection page handles its menu entries by; pages that don't answer false. */
    fun onMenuItemClick(menuItem: CoverImage, view: View?): Boolean = false

    override fun onOptionMenuSelected(coverImage: CoverImage, view: View?): Boolean = onMenuItemClicked(coverImage, view)
}
