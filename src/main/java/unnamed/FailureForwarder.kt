/*
 * Forwards the stored result's failure value to the handler, ignoring the ErrorInfo passed in.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

class FailureForwarder(
    private val result: Result<*, *>,
    private val handler: Function1<ErrorInfo, kotlin.Unit>
) : Function1<ErrorInfo, kotlin.Unit> {

    /**
     * Nothing is called when getFailure() is null.
     */
    fun forwardFailure(it: ErrorInfo) {
        (result.getFailure() as ErrorInfo?)?.let { failureInfo ->
            handler.invoke(failureInfo)
        }
    }

    override operator fun invoke(p1: ErrorInfo): kotlin.Unit = forwardFailure(p1)
}
