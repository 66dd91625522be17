package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyBookData

/**
 * What the opt-key update transaction works on: the keys the server sent and the listener that
 * asked for them (its manager and user).
 */
class BooksSyncContinuation(
    val listener: BooksLoadedListener,
    val bookDataList: List<UserGetMultipleOptkeyBookData>,
)
