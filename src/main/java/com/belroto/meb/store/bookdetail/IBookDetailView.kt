package com.belroto.meb.store.bookdetail

import android.content.Context
import com.belroto.meb.dataaccess.webservice.books.TocChapter
import unnamed.BookDetailArgs
import unnamed.BookDetailView5
import unnamed.CacheItemViewModel
import unnamed.CoverImage
import unnamed.ItemActionListener2
import unnamed.SelectionListener2
import unnamed.ShelfNavigator
import unnamed.StoreSearchView

/**
 * The view also has to act as a search view, a shelf navigator and a selection and item action
 * listener.
 */
interface IBookDetailView: BookDetailView5, StoreSearchView, ShelfNavigator, SelectionListener2, ItemActionListener2 {

    val pageIndex: Int

    val context2: Context

    override fun showMessage(message: String)

    fun showError(args: BookDetailArgs)

    fun showContent()

    fun showBookDetail(data: BookDetailFragmentData)

    fun showPromotion(promotion: CacheItemViewModel)

    fun onClickBookCover(url: String)

    /**
     * Entries in the chapter list may be null, so callers must skip or handle them.
     */
    fun showTocChapters(chapters: List<TocChapter?>)

    fun showSeriesInfo(name: String, completed: Boolean, bookId: Int)

    fun showSeriesItem(bookId: Int, name: String, completed: Boolean)

    fun showRecommendations(books: List<CoverImage>, onClick: (CoverImage) -> Unit)

    override fun hideLoading()
}
