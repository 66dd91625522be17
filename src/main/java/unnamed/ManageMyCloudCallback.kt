package unnamed

import android.view.View

/**
 * A shelf page that puts its own entries (delete all free books, restore all, theme) in the
 * shelf's option menu.
 */
interface ManageMyCloudCallback : OptionMenuListener {
    fun getMenuItems(): List<CoverImage>

    fun onMenuItemClicked(menuItem: CoverImage, view: View?): Boolean

    override fun onOptionMenuSelected(coverImage: CoverImage, view: View?): Boolean = onMenuItemClicked(coverImage, view)
}
