package unnamed

/**
 * The main comment of the full-review screen: a [CommentItemViewModel] (so CommentAdapter shows it
 * at the top and switches its display mode once replies follow) that also knows its key, text,
 * rating and menu. The arguments go to the item in the same order; actionState 2 is the default state.
 */
open class CommentViewModel(
    key: String?,
    role: CommentRole,
    token: String?,
    userName: String?,
    date: String?,
    rating: Int,
    liked: Boolean,
    message: String?,
    helpfulCount: Int,
    notHelpfulCount: Int,
    reportCount: Int,
    replyCount: Int,
    hidden: Boolean,
    val replyAllowed: Boolean,
    val editable: Boolean,
    val bookName: String?,
    actionState: Int,
    replies: List<ChoiceItem>?
) : CommentItemViewModel(
    key, role, token, userName, date, rating, liked, message, helpfulCount, notHelpfulCount,
    reportCount, replyCount, hidden, replyAllowed, editable, bookName, actionState, replies
) {
    val commentKey: String get() = commentId

    val commentText: String get() = html

    /** The star rating the writer gave (the rating drawable shows it). */
    val rating: Int get() = iconResId

    /** The actions the reader may take on this comment, as the item menu lists them. */
    val menuItems: List<ListDialogItem> = CommentRepository.buildMenuItems(editable, role)

    /** Shows an edited text; a null text (an edit that returned none) keeps the old one. */
    fun updateText(message: String?) {
        if (message != null) {
            setHtml(message)
        }
    }
}
