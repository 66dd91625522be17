package com.belroto.meb.store.serie

import unnamed.Book2
import unnamed.BookInfoViewModel
import unnamed.InfoItem

/**
 * Callbacks from the follow dialog: opening a related author, series, category or publisher, and
 * toggling follow.
 */
interface IDialogFollowPresenter {

    fun onSeriesSelected(book: Book2)
    fun onAuthorSelected(authorName: String)
    fun onClickFollow(isFollowing: Boolean, item: InfoItem, viewFollow: BookInfoViewModel)
    fun onCategorySelected(book: Book2)
    fun onPublisherSelected(book: Book2)
    /** Shows whether the reader follows the series, once it has loaded. */
    fun initFollow(seriesId: String, viewFollow: BookInfoViewModel)

    // The book detail presenter's names for the same choices.
    fun followPublisher(book: Book2) = onPublisherSelected(book)

    fun followAuthor(authorName: String) = onAuthorSelected(authorName)

    fun followSeries(book: Book2) = onSeriesSelected(book)

    fun followCategory(book: Book2) = onCategorySelected(book)
}
