package unnamed

/**
 * What a picked-comment card asks of its list: its data, a tap on it, and the retry row; the cards'
 * bindings (PickedCommentsBinding) hold it as their PickedCommentPresenter.
 */
interface PickedCommentItemPresenter : PickedCommentPresenter {
    override fun setData(itemModel: CacheItemViewModel)

    override fun onCommentSelected(itemViewModel: CacheItemViewModel)

    override fun onClickPickedCommentTapToRetry()

    /** The dialog's close button: nothing more to do than closing it. */
    fun onClickCloseButton() {}
}
