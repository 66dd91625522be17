/*
 * Builds the action items of the shelf manage dialog. The move-to-cloud item is always created.
 * The collection items depend on the constructor flags, and the delete item depends on
 * AppConfig.isDemo being false; each of these is passed through conditionalItem. Every label is
 * resolved through DisplayUtils when the menu is constructed.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import androidx.databinding.ObservableField

class MyShelfManageMenu(
  showMoveToCollection: Boolean,
  showCopyToCollection: Boolean,
  showRemoveFromCollection: Boolean,
  showRemoveFromAllCollection: Boolean,
  val collectionAdapter: BindableRecyclerViewAdapter,
) {
  val selectedItems = ObservableHolder<ManageBookDialogAction>()

  val moveToCloudItem =
    ActionItem(
      ManageBookDialogAction.MoveToCloud,
      DisplayUtils.getString(R.string.myshelf_manage_dialog_item_move_to_cloud),
      null,
      false,
    )

  /**
   * A new Move instance is created for each menu, and the same goes for Copy below.
   */
  val moveToCollectionItem =
    conditionalItem(
      showMoveToCollection,
      ActionItem(
        ManageBookDialogAction.Move(),
        DisplayUtils.getString(R.string.myshelf_manage_dialog_item_move_to_collection),
        null,
        true,
      ),
    )

  val copyToCollectionItem =
    conditionalItem(
      showCopyToCollection,
      ActionItem(
        ManageBookDialogAction.Copy(),
        DisplayUtils.getString(R.string.myshelf_manage_dialog_item_copy_to_collection),
        null,
        true,
      ),
    )

  val removeFromCollectionItem =
    conditionalItem(
      showRemoveFromCollection,
      ActionItem(
        ManageBookDialogAction.RemoveFromCollection,
        DisplayUtils.getString(R.string.myshelf_manage_dialog_item_remove_from_this_collection),
        null,
        false,
      ),
    )

  val removeFromAllCollectionItem =
    conditionalItem(
      showRemoveFromAllCollection,
      ActionItem(
        ManageBookDialogAction.RemoveFromAllCollection,
        DisplayUtils.getString(R.string.myshelf_manage_dialog_item_remove_from_all_collection),
        null,
        false,
      ),
    )

  /**
   * The delete item's condition comes from app configuration, not from a constructor flag.
   */
  val deleteFileItem =
    conditionalItem(
      !AppConfig.isDemo,
      ActionItem(
        ManageBookDialogAction.DeleteFile,
        DisplayUtils.getString(R.string.dialog_book_action_delete_file),
        null,
        false,
      ),
    )
}
