package unnamed

import com.belroto.meb.R

/** The choices of a more-menu: the writer edits their own review, anyone else can hide it. */
object MenuItemsFactory {
    fun create(isMine: Boolean, type: MenuType): List<ListDialogItemViewModel> = when (type) {
        MenuType.REVIEW -> listOf(
            ListDialogItemViewModel(LocalizationHelper.getString(if (isMine) R.string.edit_comment else R.string.hide_comment))
        )
    }

    /** The same choices, as the review list asks for them. */
    fun getComments(isMine: Boolean, type: MenuType): List<ListDialogItemViewModel> = create(isMine, type)
}

/** The more-menu choices, as the review list names them. */
typealias CommentManager = MenuItemsFactory
