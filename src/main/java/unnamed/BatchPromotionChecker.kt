/*
 * Asks the promotion service which promotions apply to each group of book ids, using one batched
 * wrapper call, and suspends until that call reports back. Each BookKeyList becomes one named
 * request, and the name is the string form of its BookType key. Replies carry only that name, so
 * mapKey matches each reply back to its key before it becomes a Response. Failures arrive as
 * PromotionCheckError values inside Result, not as thrown exceptions.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.MebPromotionAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.dataaccess.webservice.wrapper.WrapperAPI
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestInput
import org.json.JSONException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BatchPromotionChecker {
    suspend fun checkUserPromotions(
        storeKeyList: List<BookKeyList>?
    ): Result<PromotionCheckError, List<Response>> = suspendCoroutine {
        val input = mutableListOf<CallMultipleRequestInput>()
        // Maps request names back to their BookType. If two entries share a type, both requests
        // are still sent, but the later entry's key overwrites the map slot.
        val mapKey = hashMapOf<String, BookType>()

        // A null or empty list resumes at once with an empty success and sends no request.
        if (storeKeyList == null || storeKeyList.isEmpty()) {
            it.resume(emptyList<Response>().asSuccess())
            return@suspendCoroutine
        }

        storeKeyList.forEach { data ->
            val key = data.key
            val nameOfRequest = key.type.toString()
            mapKey[nameOfRequest] = key
            input.add(
                CallMultipleRequestInput(
                    nameOfRequest,
                    MebPromotionAPI.getAPIName(),
                    "userCheckPromotion",
                    UserCheckPromotionAPIData.Request(data.bookIds)
                )
            )
        }

        // onFail resumes with an ErrorResult carrying the wrapper's code and description; the
        // third callback argument is ignored.
        WrapperAPI.callMultipleRequest(input, onFail = { code, errorDescription, _ ->
            it.resume(PromotionCheckError.ErrorResult(code, errorDescription).asFailure())
        }, onSuccess = { response ->
            val result = mutableListOf<Response>()
            try {
                for (output in response) {
                    val name = output.request_name
                    // An output is skipped if it has no data or no name, if its body has no data
                    // or promotion list, or if its name is not in mapKey. The result can therefore
                    // hold fewer entries than there were requests.
                    val data = output.request_output_data ?: continue
                    if (name == null) {
                        continue
                    }
                    // Each output is turned back into a string and parsed again; the TypeToken
                    // supplies the full generic ResponseBody type.
                    val content = data.toString()
                    val userCheckPromotion =
                        JsonCodec.fromJson<ResponseBody<UserCheckPromotionAPIData.Data>>(
                            content,
                            (object :
                                TypeToken<ResponseBody<UserCheckPromotionAPIData.Data>?>() {}).type
                        )

                    val outputData = userCheckPromotion.data ?: continue
                    val promotionList = outputData.promotion_list_by_book_id ?: continue
                    val baseKey = mapKey[name] ?: continue
                    val mapData = Response(baseKey, promotionList)
                    result.add(mapData)
                }
                it.resume(result.asSuccess())
            } catch (jsonException: JSONException) {
                it.resume(PromotionCheckError.ApiFailure(MebPromotionAPI.getAPIName(), "userCheckPromotion").asFailure())
            }
        })
    }

    sealed class PromotionCheckError {
        class ApiFailure(api: String, method: String) : PromotionCheckError()
        class ErrorResult(code: Int, description: String) : PromotionCheckError()
    }

    /**
     * Pairs one BookType with the promotion list returned for it; equality and hashing use both
     * fields.
     */
    class Response(
        val key: BookType,
        val result: List<UserCheckPromotionAPIData.PromotionListByBookId>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Response) return false

            if (key != other.key) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = key.hashCode()
            result1 = 31 * result1 + result.hashCode()
            return result1
        }

        override fun toString(): String {
            return "Response(key=$key, result=$result)"
        }
    }
}
