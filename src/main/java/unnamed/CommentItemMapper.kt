/*
 * Copies a comment item's key, user name, text and position into a picked-comment view model.
 */
package unnamed

fun CommentItem.mapToPickedCommentItemViewModel(): PickedCommentItemViewModel = PickedCommentItemViewModel(
    commentKey = commentKey,
    mark = if(DisplayUtils.isLandscape(appContext)) 4 else 3, // 横向きかどうかでマーク種別を切り替える
    userName = userName,
    text = commentText,
    position = position
)
