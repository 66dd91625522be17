/*
 * Reacts to one shelf action for a single book, using the presenter's view, settings and helpers
 * through with(presenter). A NumericValue opens a network confirmation whose answer updates the
 * book's selection or refreshes the list. EmptyStateHolderB applies a file format and then
 * downloads or restores the book. AnimateThenRefresh refreshes the book's state once the view
 * animation ends, and any other action is ignored.
 */
package com.belroto.meb.myshelf.presenter

import com.belroto.meb.view.dialog.model.DownloadSetting
import com.belroto.meb.view.dialog.model.DownloadWithMobileNetwork
import com.belroto.meb.view.dialog.model.DownloadWithWifi
import unnamed.AnimateThenRefresh
import unnamed.BaseHolder
import unnamed.Book2
import unnamed.ContentFormat
import unnamed.EmptyStateHolderB
import unnamed.NumericValue

/**
 * Dispatches the download action requested for a book.
 */
class DownloadActionHandler(
    private val presenter: MyShelfFragmentPresenter,
    private val book: Book2
) : Function1<BaseHolder, Unit> {
    override fun invoke(action: BaseHolder): Unit = with(presenter) {
        when (action) {
            is NumericValue -> {
                view?.showNetworkConfirmation(action.value, fromBookDetail = false, callback = {
                    when (it) {
                        DownloadWithMobileNetwork -> presenter.view?.setBookSelected(book = book, value = false)
                        DownloadWithWifi -> presenter.view?.setBookSelected(book = book, value = true)
                        DownloadSetting -> presenter.view?.refreshList()
                    }
                })
            }
            EmptyStateHolderB -> {
                // Setting 0 lets the user pick the format through the filter, 1 forces PDF and 2
                // forces EPUB, while any other value does nothing. In every case the format is
                // applied before downloadOrRestoreBookDefault runs.
                when (settingManager.preferredReadingFormat) {
                    0 -> {
                        val onFileTypeSelected: (ContentFormat) -> Unit = {
                            callApplyFileTypeAlter(book, it)
                            downloadOrRestoreBookDefault(book)
                        }
                        view?.showFilter(onFileTypeSelected)
                    }
                    1 -> {
                        callApplyFileTypeAlter(book, ContentFormat.PDF)
                        downloadOrRestoreBookDefault(book)
                    }
                    2 -> {
                        callApplyFileTypeAlter(book, ContentFormat.EPUB)
                        downloadOrRestoreBookDefault(book)
                    }
                }
            }
            AnimateThenRefresh -> {
                view?.runAfterAnimation {
                    // The flag is true only when the book's current file type equals its alternate
                    // file type.
                    callRefreshBookState(book, book.usingFileType == book.alterFileType)
                }
            }
            else -> {}
        }
    }

}
