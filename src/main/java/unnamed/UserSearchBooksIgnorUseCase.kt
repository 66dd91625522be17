/*
 * Runs a store search that skips the given ids and turns the API result into the app's Result
 * type. Any API failure comes back wrapped, and a result that carries neither a value nor a
 * failure becomes Unknown.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnorAPIData

class UserSearchBooksIgnorUseCase {
    sealed class Failure {
        object Unknown: Failure()
        object Empty: Failure()
        class Wrapped(failure: Failure): Failure()
        class ApiFailure(api: String, method: String): Failure()
        class ServerError(code: Int, description: String): Failure()
    }
    suspend fun execute(ignor_at: List<Int>?, page: Int?, page_size: Int?): Result<Failure, UserSearchBooksIgnorAPIData.Data> {
        // A null ignore list is sent as an empty list, while a null page or size is passed through
        // unchanged.
        val result = StoreAPI.userSearchBooksIgnorStore(ignor_at.orEmpty(), page, page_size)
        // A success value wins. Otherwise the API failure is wrapped, and Unknown is returned only
        // when both are absent.
        return result.success?.asSuccess()
                ?: result.failure?.let { Failure.Wrapped(it).asFailure() }
                ?: Failure.Unknown.asFailure()
    }
}
