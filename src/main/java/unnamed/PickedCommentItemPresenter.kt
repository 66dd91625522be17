package unnamed

/** What a picked-comment card asks of its list: its data, a tap on it, and the retry row. */
interface PickedCommentItemPresenter {
    fun setData(itemModel: CacheItemViewModel)

    fun onCommentSelected(itemViewModel: CacheItemViewModel)

    fun onClickPickedCommentTapToRetry()

    /** The dialog's close button: nothing more to do than closing it. */
    fun onClickCloseButton() {}
}
