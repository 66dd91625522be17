/*
 * Asks the store service for a free book for the current user. On success, or when the book is
 * already owned, it syncs the user's books before calling onSuccess; any other price state goes to
 * onFailure.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.StoreAPI

class RequestFreeBookAction(
    private val storeManager: StoreManager,
    private val book: Book2,
    private val requestKey: String,
    private val onSuccess: Function0<kotlin.Unit>,
    private val onFailure: Function1<PriceState, kotlin.Unit>
) : Function0<kotlin.Unit> {

    override operator fun invoke(): kotlin.Unit {
        val bookId = book.getBookId()
        val userId = StoreManager.getUserManagerOf(storeManager).getUserToken()
        // A missing user token is sent as an empty string rather than stopping the request.
        val uid = userId ?: ""

        StoreAPI.requestFreeBookViaWeb(
            bookId,
            uid,
            requestKey,
            {
                // The flag is cleared only on this success path, not when the book is already
                // owned.
                GlobalState.clearFlag(book.getBookId())
                // onSuccess runs from the sync callback, so it fires after the sync rather than
                // when the request returns.
                StoreManager.getMyBookManagerOf(storeManager).sync {
                    onSuccess.invoke()
                }
            },
            { priceState ->
                if (priceState is BookAlreadyOwned) {
                    StoreManager.getMyBookManagerOf(storeManager).sync {
                        onSuccess.invoke()
                    }
                } else {
                    onFailure.invoke(priceState)
                }
            }
        )
    }
}
