package unnamed

import com.belroto.meb.R

/** The choices of a more-menu: the writer edits their own review, anyone else can hide it. */
object MenuItemsFactory {
    fun create(isMine: Boolean, type: MenuType): List<ListDialogItemViewModel> = when (type) {
        MenuType.REVIEW -> listOf(
            ListDialogItemViewModel(LocalizationHelper.getString(if (isMine) R.string.edit_comment else R.string.hide_comment))
        )
    }
}
