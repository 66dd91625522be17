package unnamed

/**
 * The same comment as a new item, e.g. for the picked-comment dialog, so the list's item stays as it
 * is: when not editable its vote and action controls are hidden; in a dialog it shows expanded.
 */
fun CommentItemViewModel.copy(isEditable: Boolean, isInDialog: Boolean): CommentItemViewModel =
    CommentItemViewModel(
        commentId, role, date, content, imageUrl, iconResId, false, content, thumbUpCount.get(), thumbDownCount.get(),
        replyLimit.get(), voteState.get(), showingPlaceholder.get(), thumbUpSelected.get(), thumbDownSelected.get(), "",
        actionState.get(), replies
    ).also {
        it.showThumbUp.set(isEditable && showThumbUp.get())
        it.showThumbDown.set(isEditable && showThumbDown.get())
        it.showActions.set(isEditable && showActions.get())
        it.expanded.set(isInDialog || expanded.get())
    }
