package unnamed

/**
 * A picked comment as the picked-comment lists show it: its key, writer and text, and its place in
 * the list. mark is how many lines of the text show (4 in landscape, 3 in portrait). It is the
 * comment row of the lists' items (SeeAllPickedCommentItemViewModel, CommentRatingText); a picked comment has no role,
 * counts or menu of its own, so those are the defaults.
 */
class PickedCommentItemViewModel(
    commentKey: String,
    val mark: Int,
    userName: String?,
    text: String,
    val position: Int
) : CommentViewModel(
    commentKey, CommentRole.DEFAULT, null, userName, "", 0, false, text, 0, 0, 0, 0,
    false, false, false, null, 2, null
)
