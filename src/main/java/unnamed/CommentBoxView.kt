/*
 * Receives the earlier selection range and the newly selected WriteCommentViewModel.
 */
package unnamed

interface CommentBoxView {
    fun onSelectionChanged(previousStart: Int, previousEnd: Int, selected: WriteCommentViewModel)
}
