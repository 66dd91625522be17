/*
 * Fetches the available shortcuts for each request one after another, turning the callback API
 * into suspension. execute returns InvalidToken when there is no user token. It returns an Api
 * failure as soon as any request fails, and later requests are then not sent. Otherwise it returns
 * every request's shortcuts in request order, and an empty request list gives an empty success.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.personalize.PersonalizeAPI
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Fetches the signed-in user's available shortcuts of each requested row, in the order asked; the
 * first row that fails fails the whole request.
 */
class ShortcutUseCase {

    suspend fun execute(requests: List<ShortcutRequestItem>): Result<Fail, List<Item>> {
        val userService = ServiceLocator.userService()
        val token = userService.getUserToken() ?: return Fail.InvalidToken.asFailure()
        val items = mutableListOf<Item>()
        for (request in requests) {
            // suspendCoroutine waits for one callback, and its continuation may be resumed only
            // once; if neither callback fires, execute never returns. A null error code becomes
            // -1.
            val result = suspendCoroutine<Result<Fail, Item>> { cont ->
                PersonalizeAPI.userGetAvailableShortcut(
                    token, request.categoryGroupId, request.type, request.campaignId,
                    { cont.resume(Item(request, it).asSuccess()) },
                    { code, message, _ -> cont.resume(Fail.Api(code ?: -1, message).asFailure()) }
                )
            }
            result.failure?.let { return it.asFailure() }
            result.success?.let { items += it }
        }
        return items.asSuccess()
    }

    class Item(val request: ShortcutRequestItem, val shortcuts: List<CategoryShortcut>)

    sealed class Fail {
        object InvalidToken : Fail()
        class Api(val code: Int, val message: String) : Fail()
    }
}
