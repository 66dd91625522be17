package unnamed

/**
 * A [BaseDialogFragment] built with its own [Builder]; also shows a news feed item with the
 * presenter that handles its actions.
 */
open class BookBottomSheet : BaseDialogFragment() {

    fun setCancelTouchOutside(cancel: Boolean) = updateCancelOnTouchOutside(cancel)

    fun canSaveState(): Boolean = shouldSaveState()

    fun setDismissListener(dismissListener: DismissListener?) = setOnDismissListener(dismissListener)

    /** Binds the first of the items (the sheet's layout shows one) with the presenter. */
    fun setItems(items: List<Any>, displayNewsfeedPresenter: Any?) = setDialogData(items.firstOrNull(), displayNewsfeedPresenter)

    /** Binds the given book info in place of the sheet's data, with the presenter it has. */
    fun setBookInfo(bookInfo: Any?) = setDialogData(bookInfo, getDialogExtraData())

    /** Binds new data to the content (e.g. the follow dialog's state); the presenter stays. */
    fun bindData(data: Any?) = setBookInfo(data)

    /** The base builder's options, each returning this builder; build() gives a BookBottomSheet. */
    open class Builder : BaseDialogFragment.Builder() {
        override fun setData(data: Any?, layoutId: Int, presenter: Any?): Builder = apply { super.setData(data, layoutId, presenter) }
        override fun size(width: Int, height: Int): Builder = apply { super.size(width, height) }
        override fun matchParent(): Builder = apply { super.matchParent() }
        override fun gravity(gravity: Int): Builder = apply { super.gravity(gravity) }
        override fun hideCloseIcon(): Builder = apply { super.hideCloseIcon() }
        override fun hideTitle(): Builder = apply { super.hideTitle() }
        override fun baseTheme(baseTheme: ThemeMode): Builder = apply { super.baseTheme(baseTheme) }
        override fun dimBackground(): Builder = apply { super.dimBackground() }
        override fun cancelTouchOutside(): Builder = apply { super.cancelTouchOutside() }
        override fun build(): BookBottomSheet = fill(BookBottomSheet())
    }

    companion object {
        @JvmStatic
        fun getBaseDialogTheme(baseTheme: ThemeMode, width: Int, height: Int): Int = resolveDialogTheme(baseTheme, width, height)
    }
}
