/*
 * Turns a cloud result into callbacks: success calls onSuccess, while each ViewState failure is
 * mapped to a message string for onError.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

class ValidatedResultHandler(
    private val onError: (String) -> Unit,
    private val onSuccess: () -> Unit
) : (Result<ViewState, CloudSuccess>) -> Unit {
    override fun invoke(result: Result<ViewState, CloudSuccess>) {
        result.fold(
            { failure ->
                when (failure) {
                    // Empty and Loading carry no text, so fixed messages stand in for them.
                    ViewState.Empty -> onError("mebvalidinvalidtoken")
                    ViewState.Loading -> onError("Connection timeout")
                    is ViewState.Failed -> onError(failure.description)
                }
            },
            { _ -> onSuccess() }
        )
    }
}
