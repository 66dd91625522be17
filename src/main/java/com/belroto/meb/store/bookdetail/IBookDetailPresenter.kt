package com.belroto.meb.store.bookdetail

import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.serie.IManageWishAndShareButtonPresenter
import com.belroto.meb.store.bookdetail.adapteritem.BookDetailHorizontalAdapterItem
import unnamed.BookDetailActions
import unnamed.BookDetailViewModel
import unnamed.BookTagItem
import unnamed.BookThumbnailAdapterItem
import unnamed.CoverImage
import unnamed.PickedCommentPresenter
import unnamed.PromotionItem
import unnamed.StoreItemPresenter
import unnamed.TextCallback

/**
 * Everything the detail screen needs goes through this one interface, including buying, comments,
 * wish and share buttons, and picked comments.
 */
interface IBookDetailPresenter: IBuyBookPresenter, TextCallback, StoreItemPresenter, CommentHeaderPresenter, CommentBoxPresenter, CommentPresenter,
    IManageWishAndShareButtonPresenter, PickedCommentPresenter, BookDetailActions {

    val viewModel: BookDetailViewModel

    val bookDetailModel: BookDetailViewModel get() = viewModel

    fun loadBookDetail()

    fun onClickBookThumbnail(tem: BookThumbnailAdapterItem)

    fun onClickSearchCategory()

    fun onClickTapToRetry()

    fun onClickPromotion(item: PromotionItem)

    fun onVisibleButtonText()

    /**
     * The label depends only on whether the series is completed.
     */
    fun getSeriesLabel(isCompleted: Boolean): String

    fun onClickBookCover()

    fun onClickSeriesMore()

    /** Both links of a horizontal row open the list behind it, as the series more button does. */
    override fun onLeftLinkClicked(item: BookDetailHorizontalAdapterItem?) = onClickSeriesMore()

    override fun onRightLinkClicked(item: BookDetailHorizontalAdapterItem?) = onClickSeriesMore()

    /**
     * Both the id and the display name are passed, so a handler can open the series without
     * looking it up again.
     */
    fun onClickSeriesName(seriesId: Int, seriesName: String)

    fun isItemSelectable(item: CoverImage): Boolean

    fun onClickTag(tag: BookTagItem)

    fun onClickRecommendation(bookId: Int)

    fun onClickTocPage(textId: Int)

    fun onClickToc(index: Int, title: String)

    fun onClickCloseButton()

    fun onStop()

    fun onResume()

    fun onViewCreated()

    fun onClickReviewButton()

    /** The comment button of the detail page does what the review button does. */
    fun onClickCommentButton() = onClickReviewButton()

    fun onClickGetSampleButton()

    fun onClickMore()

    fun onClickBuyButton()

    // The fragment reports the first visible row as the list scrolls.
    fun onScrollFirstPositionChanged(totalItemCount: Int)

    // ... and the last visible row.
    fun onLastVisiblePositionChanged(lastPosition: Int)

    fun release()
}
