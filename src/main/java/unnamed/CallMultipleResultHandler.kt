/*
 * Sorts the outputs of a batch of calls keyed to books and resumes a waiting coroutine with the
 * outcome. Each output is matched to its book by request_name, and its JSON is parsed as a
 * response body.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestOutput
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Separates the batch output into successful and already-owned books, then resumes
 * the coroutine with a [BookImportResult], or with a failure if both lists are empty.
 */
class CallMultipleResultHandler(
    private val resultMap: Map<String, Book2>,
    private val continuation: Continuation<Result<*, *>>
) : Function1<List<CallMultipleRequestOutput>, kotlin.Unit> {

    fun handleCallResults(callResultList: List<CallMultipleRequestOutput>) {
        val importSuccessBooks = ArrayList<Book2>()
        val importAlreadyBooks = ArrayList<Book2>()

        // Outputs whose request_name is missing from resultMap are skipped, whatever their status.
        callResultList.forEach { outputData ->
            val requestName = outputData.request_name
            val book: Book2? = resultMap[requestName]
            val str = outputData.request_output_data?.toString()

            // A null request_output_data leaves the body null, so that book lands in neither list.
            val callOutputBody = if (str != null) {
                JsonCodec.fromJson(str, ResponseBodyTypeToken().type) as ResponseBody<*>
            } else null

            if (book != null) {
                if (callOutputBody?.status?.success == true) {
                    importSuccessBooks.add(book)
                } else {
                    val status = callOutputBody?.status
                    // Only this exact message counts as already owned. For outputs A succeeded, B
                    // already owned and C other error, the result is success with [A] and [B], and
                    // C is dropped.
                    if (status?.message == "requestFreeBookViaWebHasBookAlready") {
                        importAlreadyBooks.add(book)
                    }
                }
            }
        }

        // An empty input, or one where nothing matched, resumes with the Empty failure.
        continuation.resume(
            if (importSuccessBooks.isEmpty() && importAlreadyBooks.isEmpty()) {
                Empty.asFailure()
            } else {
                BookImportResult(importSuccessBooks, importAlreadyBooks).asSuccess()
            }
        )
    }

    override operator fun invoke(p1: List<CallMultipleRequestOutput>): kotlin.Unit =
        handleCallResults(p1)
}
