/*
 * Requests a page of grouped books for a page category and delivers the result on the main thread.
 * The category's data value goes in as the first argument, key is sent as the group id and perPage
 * as the limit. Success data is converted with mapToGroupBookModel, and failures are passed
 * through as they are.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun groupedBooks(
    bookListCategory: PageCache,
    rsCode: String,
    page: Int,
    key: String,
    perPage: Int,
    callback: (Result<UserGetGroupedBooks.Fail, *>) -> Unit
) {
    // The third parameter of the API call keeps its default value
    StoreAPI.userGetGroupedBooks(
        bookListCategory.data,
        rsCode,
        page = page,
        groupId = key,
        limit = perPage
    ).onSuccess { data ->
        GlobalScope.launch(Dispatchers.Main) {
            callback(data.mapToGroupBookModel().asSuccess())
        }
    }.onFail { failure ->
        GlobalScope.launch(Dispatchers.Main) {
            callback(failure.asFailure())
        }
    }
}
