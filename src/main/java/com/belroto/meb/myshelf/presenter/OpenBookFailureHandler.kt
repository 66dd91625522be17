/*
 * Turns a failure to open a book into a response for the user. Unsupported books get a two-line
 * message, and Dismissed goes through the Wi-Fi requirement prompt with a retry. Network or
 * connection errors update the book's selected state, while any other failure is ignored.
 */
package com.belroto.meb.myshelf.presenter

import com.belroto.meb.R
import com.belroto.meb.util.NetworkUtil
import unnamed.AppConfig
import unnamed.BaseModel
import unnamed.Book2
import unnamed.ConnectionError
import unnamed.Dismissed
import unnamed.NetworkError
import unnamed.NullDefault
import unnamed.UIUtils

/**
 * Handles a failed attempt to open a book.
 */
class OpenBookFailureHandler(
    private val presenter: MyShelfFragmentPresenter,
    private val book: Book2,
    private val download: Boolean
) : Function1<BaseModel, Unit> {
    override fun invoke(fail: BaseModel): Unit = with(presenter) {
        when {
            fail == NullDefault -> {
                view?.showTwoLineMessage("Book currently not support",
                        UIUtils.getString(R.string.myshelf_open_book_error_book_not_support))
            }
            fail == Dismissed -> {
                // The first callback only shows the no-internet alert. The second retries
                // callDownloadOrRestoreBook with the same download flag when AppConfig.isOnline,
                // and otherwise shows that alert.
                view?.handleEinkActionRequirementWiFi({
                    view?.showAlertMessage(UIUtils.getString(R.string.myshelf_open_book_error_no_internet))
                }) {
                    if (AppConfig.isOnline) {
                        presenter.callDownloadOrRestoreBook(book, download)
                    } else {
                        view?.showAlertMessage(UIUtils.getString(R.string.myshelf_open_book_error_no_internet))
                    }
                }
            }
            (fail == NetworkError || fail == ConnectionError) -> {
                // The book is selected only when Wi-Fi is connected and downloadBooks fails;
                // without Wi-Fi, no download is attempted.
                view?.setBookSelected(book, value = NetworkUtil.isWifiConnected && myBookManager.downloadBooks(listOf(book)).isFailure)
            }
        }
    }
}
