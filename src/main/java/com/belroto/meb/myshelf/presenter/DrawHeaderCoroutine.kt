/*
 * Renders the result of a shelf load by toggling the loading indicator, showing the books, and
 * then passing a header message and a count to showMessageWithCode. onLoaded is invoked on every
 * path, including the early return for an empty, unfiltered shelf and the case where the view is
 * null.
 */
package com.belroto.meb.myshelf.presenter

import com.belroto.meb.R
import kotlin.jvm.internal.Ref
import unnamed.Book2
import unnamed.BookCollection
import unnamed.FilterMode
import unnamed.FilterSelection
import unnamed.LoadState
import unnamed.TypedItem
import unnamed.UIUtils

/**
 * Shows the loaded books and the shelf header, then calls [onLoaded].
 */
private fun MyShelfFragmentPresenter.drawHeaderCoroutine(
    filterOption: FilterSelection?,
    books: MutableList<Book2>,
    keyword: String?,
    collectionId: Int?,
    pendingCollectionId: String?,
    selectedBook: Ref.ObjectRef<TypedItem>,
    loadDataType: LoadState,
    collectionMap: Map<Int, BookCollection>?,
    resultList: MutableList<Book2>,
    lazyLoading: Boolean,
    onLoaded: () -> Unit
) {
    view?.apply {
        // Display list
        if (books.isEmpty()) {
            // No search or filter yet: show the loading state
            if (keyword.isNullOrEmpty() && filterOption == null) {
                // An empty list with no search or filter is treated as still loading, so the list
                // is not shown.
                setLoadingVisible(isVisible = true)
            } else {
                setLoadingVisible(isVisible = false)
                showBooks(books, animateList = lazyLoading)
            }
        } else {
            setLoadingVisible(isVisible = false)
            showBooks(books, animateList = lazyLoading)
        }

        // Empty shelf without search, filter or collection
        if (books.isEmpty() && keyword.isNullOrEmpty() && filterOption == null && collectionId == null && pendingCollectionId == null) {
            showMessageWithCode(message = UIUtils.getString(R.string.mybook_base_header_myshelf_all), code = 0)
            onLoaded()
            return
        }

        // Display header
        val collectionName = selectedBook.element?.name
        val filterName = filterOption?.mode?.let {
            when (it) {
                FilterMode.COLLEC -> filterOption.value
                FilterMode.ALL, FilterMode.LASTEST -> null
                else -> UIUtils.getString(it.labelResId)
            }
        }
        // Idle maps to the latest-read name and Loading to the all-books name. Progress uses its
        // percent as a key into collectionMap, giving null if the map or the key is missing, and
        // other states also give null.
        val headerLoadingCount = when (loadDataType) {
            LoadState.Idle -> UIUtils.getString(R.string.latest_read_collection_name)
            is LoadState.Progress -> collectionMap?.get(loadDataType.percent)?.name
            LoadState.Loading -> UIUtils.getString(R.string.all_books_collection_name)
            else -> null
        }
        // The first match wins: a search keyword, then the selected item's name, then the
        // collection label with or without the filter name, else the filter-only or default shelf
        // header.
        val message = when {
            keyword.isNullOrEmpty().not() -> {
                UIUtils.getString(R.string.mybook_base_header_search_result, keyword ?: "")
            }
            collectionName != null -> {
                collectionName
            }
            headerLoadingCount != null && filterName != null -> {
                UIUtils.getString(R.string.mybook_base_header_collection_filtered, headerLoadingCount, filterName)
            }
            headerLoadingCount != null -> {
                UIUtils.getString(R.string.mybook_base_header_collection_all, headerLoadingCount)
            }
            else -> {
                filterName?.let {
                    UIUtils.getString(R.string.mybook_base_header_myshelf_filtered, it)
                }
                        ?: UIUtils.getString(R.string.mybook_base_header_myshelf_all)
            }
        }

        // With no selected item the count comes from resultList. Otherwise it is one less than the
        // book count, so five books give 4, and an empty list gives 0 rather than -1.
        val count = when {
            selectedBook.element == null -> {
                resultList.size
            }
            books.isEmpty() -> 0
            else -> books.size - 1
        }
        showMessageWithCode(message, count)
    }
    onLoaded()
}
