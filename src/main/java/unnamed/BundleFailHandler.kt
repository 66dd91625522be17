/*
 * Turns a bundle-book request failure into a failure result and delivers it to the handler on the
 * main dispatcher.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook
import com.belroto.meb.dataaccess.webservice.model.asFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BundleFailHandler(
    private val handler: Function1<Any?, kotlin.Unit>
) : Function1<UserRequestGetBundleBook.Fail, kotlin.Unit> {

    fun handleFailure(failure: UserRequestGetBundleBook.Fail) {
        // The launch returns at once; the handler runs later on Dispatchers.Main, not on the
        // caller's thread.
        GlobalScope.launch(Dispatchers.Main) {
            handler.invoke(failure.asFailure())
        }
    }

    override operator fun invoke(p1: UserRequestGetBundleBook.Fail): kotlin.Unit = handleFailure(p1)
}
