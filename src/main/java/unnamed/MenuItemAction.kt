/*
 * Two menu actions, restore all books and delete all free books. Each label reads a string
 * resource and falls back to the English title when ResourceHelper returns null. The title and
 * default flag pass to CoverImage.
 */
package unnamed

import com.belroto.meb.R

sealed class MenuItemAction(title: String, default: Boolean): CoverImage(title, default) {
	class RestoreAll(default: Boolean): MenuItemAction(title = "Restore all books", default = default) {
		override val label: String get() = ResourceHelper.getString(R.string.menu_item_my_cloud_restore_all) ?: "Restore all books"
	}

	class DeleteAllFree(default: Boolean): MenuItemAction(title = "Delete all free books", default = default) {
		override val label: String get() = ResourceHelper.getString(R.string.menu_item_my_cloud_delete_all_free) ?: "Delete all free books"
	}
}
